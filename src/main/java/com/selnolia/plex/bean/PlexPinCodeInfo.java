package com.selnolia.plex.bean;

/**
 * Reply to plex.tv's pins and pins/{id}: auth_token stays null until the code is linked.
 */
public class PlexPinCodeInfo {
    private PinDTO pin;

    public PinDTO getPin() {
        return pin;
    }

    public static class PinDTO {
        private long id;
        private String code;
        /**
         * The underscore name is the JSON key, so renaming it stops the token from parsing.
         */
        private String auth_token;

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getAuth_token() {
            return auth_token;
        }
    }
}
