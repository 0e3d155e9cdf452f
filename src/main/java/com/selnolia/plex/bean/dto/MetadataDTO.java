/*
 * Models one item of a server response as Gson maps it. Plain fields take JSON keys of the same
 * name, while the nested lists and PopularLeaves use the capitalised keys named in the
 * annotations. The tag lists hold elements that each expose a tag string; media leads on to parts
 * and from there to streams. Only choose and lastPlayed have setters, so everything the server
 * sent stays as parsed.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a media-server MediaContainer. Serializable, with everything it holds, because the detail
 * screens put it in their arguments. choose and lastPlayed are set by the app, not by the server.
 */
public class MetadataDTO implements Serializable {
    private String ratingKey;
    private String key;
    private String parentKey;
    private String type;
    private String title;
    private String parentTitle;
    private String grandparentTitle;
    private String summary;
    private String studio;
    private String contentRating;
    private String thumb;
    private String art;
    private String grandparentThumb;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    private String originallyAvailableAt;
    /**
     * Numbers are primitives, so a key absent from the JSON reads as 0 here, the same as a real
     * zero.
     */
    private long year;
    private long index;
    private long parentIndex;
    private long leafCount;
    private long duration;
    private long viewOffset;
    private long viewCount;
    private long lastViewedAt;
    private long addedAt;
    /**
     * The ratings default to 0.0 when their keys are missing.
     */
    private double rating;
    private double audienceRating;
    private String ratingImage;
    private String audienceRatingImage;
    /**
     * Each annotated name must match the JSON key exactly, capitals included; otherwise Gson
     * leaves the list null rather than empty.
     */
    @SerializedName("Media")
    private List<MediaDTO> media;
    @SerializedName("Genre")
    private List<GenreDTO> genre;
    @SerializedName("Director")
    private List<DirectorDTO> director;
    @SerializedName("Writer")
    private List<WriterDTO> writer;
    @SerializedName("Role")
    private List<RoleDTO> role;
    @SerializedName("Country")
    private List<CountryDTO> country;
    @SerializedName("Style")
    private List<StyleDTO> style;
    /**
     * A single object, not a list; it is null when the item has no PopularLeaves key.
     */
    @SerializedName("PopularLeaves")
    private PopularLeavesDTO popularLeaves;
    private boolean choose;
    private boolean lastPlayed;

    public String getRatingKey() {
        return ratingKey;
    }

    public String getKey() {
        return key;
    }

    public String getParentKey() {
        return parentKey;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getGrandparentTitle() {
        return grandparentTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getStudio() {
        return studio;
    }

    public String getContentRating() {
        return contentRating;
    }

    public String getThumb() {
        return thumb;
    }

    public String getArt() {
        return art;
    }

    public String getGrandparentThumb() {
        return grandparentThumb;
    }

    public String getOriginallyAvailableAt() {
        return originallyAvailableAt;
    }

    public long getYear() {
        return year;
    }

    public long getIndex() {
        return index;
    }

    public long getParentIndex() {
        return parentIndex;
    }

    public long getLeafCount() {
        return leafCount;
    }

    public long getDuration() {
        return duration;
    }

    public long getViewOffset() {
        return viewOffset;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getLastViewedAt() {
        return lastViewedAt;
    }

    public long getAddedAt() {
        return addedAt;
    }

    public double getRating() {
        return rating;
    }

    public double getAudienceRating() {
        return audienceRating;
    }

    public String getRatingImage() {
        return ratingImage;
    }

    public String getAudienceRatingImage() {
        return audienceRatingImage;
    }

    /**
     * Returns the field's own list reference, or null when the JSON had no such key; every list
     * getter below behaves the same way.
     */
    public List<MediaDTO> getMedia() {
        return media;
    }

    public List<GenreDTO> getGenre() {
        return genre;
    }

    public List<DirectorDTO> getDirector() {
        return director;
    }

    public List<WriterDTO> getWriter() {
        return writer;
    }

    public List<RoleDTO> getRole() {
        return role;
    }

    public List<CountryDTO> getCountry() {
        return country;
    }

    public List<StyleDTO> getStyle() {
        return style;
    }

    public PopularLeavesDTO getPopularLeaves() {
        return popularLeaves;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Plain assignment; nothing reaches the server, and since the field is not transient, the flag
     * survives serialization with the object.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    /**
     * Plain assignment, kept through serialization like choose.
     */
    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
