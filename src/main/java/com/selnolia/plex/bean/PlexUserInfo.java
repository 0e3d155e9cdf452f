/*
 * Holds one account record as a plain mutable bean laid out for Gson, which matches JSON keys to
 * field names. The one exception is the key protected, which is a Java keyword and is bound
 * through an annotation. Static nested classes mirror the subscription object, the profile object
 * and each element of the services array, so one parse fills the whole tree. Getters return the
 * stored reference and setters replace it without checks, so callers share lists and nested
 * objects with the instance. Keys missing from the input leave Java defaults: false, 0 or null.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unannotated fields take their JSON key from the field name as written, so renaming a field
 * silently stops it from being filled. Boolean accessors use the is prefix and the rest use get;
 * none runs any logic.
 */
public class PlexUserInfo {


    /**
     * locale : null
     * confirmed : true
     * emailOnlyAuth : false
     * hasPassword : true
     * protected : true
     * mailingListStatus : active
     * mailingListActive : false
     * scrobbleTypes :
     * subscription : {"active":false,"subscribedAt":null,"status":"Inactive","paymentService":null,"plan":null,"features":[]}
     * subscriptionDescription : null
     * restricted : false
     * anonymous : null
     * home : false
     * guest : false
     * homeSize : 1
     * homeAdmin : false
     * maxHomeSize : 15
     * certificateVersion : 2
     * rememberExpiresAt : 0
     * adsConsent : null
     * adsConsentSetAt : null
     * adsConsentReminderAt : null
     * experimentalFeatures : false
     * twoFactorEnabled : false
     * backupCodesCreated : false
     */

    private long id;
    /**
     * Text fields keep the JSON value as given: a missing or null key leaves null, while an empty
     * JSON string stays empty text, so callers that care must test both.
     */
    private String uuid;
    private String username;
    private String title;
    private String email;
    private String friendlyName;
    /**
     * Typed as Object, so Gson stores whatever value the JSON holds here: null stays null, and
     * text, numbers or nested objects become generic Java values. Callers must check the runtime
     * type before casting.
     */
    private Object locale;
    /**
     * A primitive boolean cannot be null, so a missing key and an explicit false both read as
     * false here and in every other boolean field.
     */
    private boolean confirmed;
    private boolean emailOnlyAuth;
    private boolean hasPassword;
    /**
     * protected is a reserved word and cannot name a field, so the field is called protectedX and
     * this annotation maps the JSON key onto it. Removing the annotation would make Gson look for
     * the key protectedX, leaving this false after every parse.
     */
    @SerializedName("protected")
    private boolean protectedX;
    private String thumb;
    private String authToken;
    private String mailingListStatus;
    private boolean mailingListActive;
    /**
     * Typed as String, where the sample value is empty text; a JSON object or array at this key
     * does not fit the type, and Gson then throws for the whole record.
     */
    private String scrobbleTypes;
    private String country;
    private String pin;
    /**
     * Null when the key is absent or null in the JSON, so callers must check it before reading
     * SubscriptionDTO fields; the same holds for profile.
     */
    private SubscriptionDTO subscription;
    private Object subscriptionDescription;
    private boolean restricted;
    private Object anonymous;
    private boolean home;
    private boolean guest;
    /**
     * Whole numbers are held as long; a fractional JSON number such as 1.5 here cannot be read as
     * a long and makes Gson throw for the whole record.
     */
    private long homeSize;
    private boolean homeAdmin;
    private long maxHomeSize;
    private long certificateVersion;
    /**
     * Zero is also the default when the key is missing, so a 0 here cannot tell an absent key from
     * an explicit zero.
     */
    private long rememberExpiresAt;
    private ProfileDTO profile;
    /**
     * The element type is left open, so Gson fills the list with generic values such as strings,
     * doubles or maps, and callers must cast each element.
     */
    private List<?> entitlements;
    /**
     * Each array element becomes one ServicesDTO in JSON order. An empty array gives an empty
     * list, and a missing key gives null.
     */
    private List<ServicesDTO> services;
    /**
     * These three fields, like locale, anonymous and subscriptionDescription, are typed Object and
     * follow the same null and cast rules.
     */
    private Object adsConsent;
    private Object adsConsentSetAt;
    private Object adsConsentReminderAt;
    private boolean experimentalFeatures;
    private boolean twoFactorEnabled;
    private boolean backupCodesCreated;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public Object getLocale() {
        return locale;
    }

    public void setLocale(Object locale) {
        this.locale = locale;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isEmailOnlyAuth() {
        return emailOnlyAuth;
    }

    public void setEmailOnlyAuth(boolean emailOnlyAuth) {
        this.emailOnlyAuth = emailOnlyAuth;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    /**
     * The accessor follows the Java field name, not the JSON key protected.
     */
    public boolean isProtectedX() {
        return protectedX;
    }

    public void setProtectedX(boolean protectedX) {
        this.protectedX = protectedX;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getMailingListStatus() {
        return mailingListStatus;
    }

    public void setMailingListStatus(String mailingListStatus) {
        this.mailingListStatus = mailingListStatus;
    }

    public boolean isMailingListActive() {
        return mailingListActive;
    }

    public void setMailingListActive(boolean mailingListActive) {
        this.mailingListActive = mailingListActive;
    }

    public String getScrobbleTypes() {
        return scrobbleTypes;
    }

    public void setScrobbleTypes(String scrobbleTypes) {
        this.scrobbleTypes = scrobbleTypes;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public SubscriptionDTO getSubscription() {
        return subscription;
    }

    public void setSubscription(SubscriptionDTO subscription) {
        this.subscription = subscription;
    }

    public Object getSubscriptionDescription() {
        return subscriptionDescription;
    }

    public void setSubscriptionDescription(Object subscriptionDescription) {
        this.subscriptionDescription = subscriptionDescription;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public Object getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Object anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public long getHomeSize() {
        return homeSize;
    }

    public void setHomeSize(long homeSize) {
        this.homeSize = homeSize;
    }

    public boolean isHomeAdmin() {
        return homeAdmin;
    }

    public void setHomeAdmin(boolean homeAdmin) {
        this.homeAdmin = homeAdmin;
    }

    public long getMaxHomeSize() {
        return maxHomeSize;
    }

    public void setMaxHomeSize(long maxHomeSize) {
        this.maxHomeSize = maxHomeSize;
    }

    public long getCertificateVersion() {
        return certificateVersion;
    }

    public void setCertificateVersion(long certificateVersion) {
        this.certificateVersion = certificateVersion;
    }

    public long getRememberExpiresAt() {
        return rememberExpiresAt;
    }

    public void setRememberExpiresAt(long rememberExpiresAt) {
        this.rememberExpiresAt = rememberExpiresAt;
    }

    public ProfileDTO getProfile() {
        return profile;
    }

    public void setProfile(ProfileDTO profile) {
        this.profile = profile;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean;
     * getServices behaves the same.
     */
    public List<?> getEntitlements() {
        return entitlements;
    }

    public void setEntitlements(List<?> entitlements) {
        this.entitlements = entitlements;
    }

    public List<ServicesDTO> getServices() {
        return services;
    }

    public void setServices(List<ServicesDTO> services) {
        this.services = services;
    }

    public Object getAdsConsent() {
        return adsConsent;
    }

    public void setAdsConsent(Object adsConsent) {
        this.adsConsent = adsConsent;
    }

    public Object getAdsConsentSetAt() {
        return adsConsentSetAt;
    }

    public void setAdsConsentSetAt(Object adsConsentSetAt) {
        this.adsConsentSetAt = adsConsentSetAt;
    }

    public Object getAdsConsentReminderAt() {
        return adsConsentReminderAt;
    }

    public void setAdsConsentReminderAt(Object adsConsentReminderAt) {
        this.adsConsentReminderAt = adsConsentReminderAt;
    }

    public boolean isExperimentalFeatures() {
        return experimentalFeatures;
    }

    public void setExperimentalFeatures(boolean experimentalFeatures) {
        this.experimentalFeatures = experimentalFeatures;
    }

    public boolean isTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    public void setTwoFactorEnabled(boolean twoFactorEnabled) {
        this.twoFactorEnabled = twoFactorEnabled;
    }

    public boolean isBackupCodesCreated() {
        return backupCodesCreated;
    }

    public void setBackupCodesCreated(boolean backupCodesCreated) {
        this.backupCodesCreated = backupCodesCreated;
    }

    /**
     * Static, so it can be built without an enclosing PlexUserInfo; a null subscription in the
     * JSON leaves the outer field null rather than creating this.
     */
    public static class SubscriptionDTO {
        /**
         * active : false
         * subscribedAt : null
         * status : Inactive
         * paymentService : null
         * plan : null
         * features : []
         */

        private boolean active;
        private Object subscribedAt;
        private String status;
        private Object paymentService;
        private Object plan;
        /**
         * An empty JSON array gives an empty list and a missing key gives null, so callers must
         * test both before iterating.
         */
        private List<String> features;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public Object getSubscribedAt() {
            return subscribedAt;
        }

        public void setSubscribedAt(Object subscribedAt) {
            this.subscribedAt = subscribedAt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getPaymentService() {
            return paymentService;
        }

        public void setPaymentService(Object paymentService) {
            this.paymentService = paymentService;
        }

        public Object getPlan() {
            return plan;
        }

        public void setPlan(Object plan) {
            this.plan = plan;
        }

        public List<String> getFeatures() {
            return features;
        }

        public void setFeatures(List<String> features) {
            this.features = features;
        }
    }

    /**
     * Mixes one boolean with several whole-number settings; the long fields default to 0 when
     * their keys are missing.
     */
    public static class ProfileDTO {
        /**
         * autoSelectAudio : true
         * defaultAudioLanguage :
         * defaultSubtitleLanguage :
         * autoSelectSubtitle : 0
         * defaultSubtitleAccessibility : 0
         * defaultSubtitleForced : 0
         */

        private boolean autoSelectAudio;
        /**
         * The sample value is empty text, which Gson keeps as "", distinct from the null left by a
         * missing key.
         */
        private String defaultAudioLanguage;
        private String defaultSubtitleLanguage;
        /**
         * The type admits any whole number, not just 0 or 1, and nothing here limits the range.
         */
        private long autoSelectSubtitle;
        private long defaultSubtitleAccessibility;
        private long defaultSubtitleForced;

        public boolean isAutoSelectAudio() {
            return autoSelectAudio;
        }

        public void setAutoSelectAudio(boolean autoSelectAudio) {
            this.autoSelectAudio = autoSelectAudio;
        }

        public String getDefaultAudioLanguage() {
            return defaultAudioLanguage;
        }

        public void setDefaultAudioLanguage(String defaultAudioLanguage) {
            this.defaultAudioLanguage = defaultAudioLanguage;
        }

        public String getDefaultSubtitleLanguage() {
            return defaultSubtitleLanguage;
        }

        public void setDefaultSubtitleLanguage(String defaultSubtitleLanguage) {
            this.defaultSubtitleLanguage = defaultSubtitleLanguage;
        }

        public long getAutoSelectSubtitle() {
            return autoSelectSubtitle;
        }

        public void setAutoSelectSubtitle(long autoSelectSubtitle) {
            this.autoSelectSubtitle = autoSelectSubtitle;
        }

        public long getDefaultSubtitleAccessibility() {
            return defaultSubtitleAccessibility;
        }

        public void setDefaultSubtitleAccessibility(long defaultSubtitleAccessibility) {
            this.defaultSubtitleAccessibility = defaultSubtitleAccessibility;
        }

        public long getDefaultSubtitleForced() {
            return defaultSubtitleForced;
        }

        public void setDefaultSubtitleForced(long defaultSubtitleForced) {
            this.defaultSubtitleForced = defaultSubtitleForced;
        }
    }

    /**
     * One entry of the services array.
     */
    public static class ServicesDTO {
        /**
         * identifier : external
         * endpoint :
         * secret : null
         * status : Approved
         */

        private String identifier;
        private String endpoint;
        /**
         * Filled like the other text fields: null when the key is absent, otherwise the JSON
         * string as given.
         */
        private String token;
        private Object secret;
        private String status;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Object getSecret() {
            return secret;
        }

        public void setSecret(Object secret) {
            this.secret = secret;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
