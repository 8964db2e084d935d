/*
 * Holds a configuration reply that Gson parses: a status code, nine AWS-prefixed strings and two
 * URL strings. Each field is bound through @SerializedName to a JSON key with the same upper-case
 * name. Renaming a Java field therefore keeps parsing working, but changing an annotation string
 * breaks it. Serializable lets an instance travel inside an Intent or Bundle.
 */
package com.evnetia.shortvideo.activity.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwsResponseModel  implements Serializable {
    /**
     * AwsCredentialPresenter treats only a status of 1 as success. If the key is missing from the
     * JSON, the field stays 0.
     */
    @SerializedName("status")
    private int status ;

    /**
     * Any string key missing from the reply leaves its field null, because Gson fills in no
     * defaults.
     */
    @SerializedName("AWS_BUCKET_REGION")
    private String AWS_BUCKET_REGION ;

    @SerializedName("AWS_ACCESS_KEY")
    private String AWS_ACCESS_KEY ;

    @SerializedName("AWS_SECRET_KEY")
    private String AWS_SECRET_KEY ;

    @SerializedName("AWS_BUCKET_NAME")
    private String AWS_BUCKET_NAME ;

    @SerializedName("AWS_BUCKET_VIDEO")
    private String AWS_BUCKET_VIDEO ;

    @SerializedName("AWS_BUCKET_AUDIO")
    private String AWS_BUCKET_AUDIO ;

    @SerializedName("AWS_BUCKET_THUMB")
    private String AWS_BUCKET_THUMB ;

    @SerializedName("AWS_BUCKET_GIF")
    private String AWS_BUCKET_GIF ;

    @SerializedName("AWS_BUCKET_UPLOAD_PATH")
    private String AWS_BUCKET_UPLOAD_PATH ;

    @SerializedName("PRIVACY_POLICY_URL")
    private String PRIVACY_POLICY_URL ;

    @SerializedName("TERM_CONDITION_URL")
    private String TERM_CONDITION_URL ;

    /**
     * Gson writes the fields directly by reflection, so these plain accessors play no part in
     * parsing and do no checks.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAWS_BUCKET_REGION() {
        return AWS_BUCKET_REGION;
    }

    public void setAWS_BUCKET_REGION(String AWS_BUCKET_REGION) {
        this.AWS_BUCKET_REGION = AWS_BUCKET_REGION;
    }

    public String getAWS_ACCESS_KEY() {
        return AWS_ACCESS_KEY;
    }

    public void setAWS_ACCESS_KEY(String AWS_ACCESS_KEY) {
        this.AWS_ACCESS_KEY = AWS_ACCESS_KEY;
    }

    public String getAWS_SECRET_KEY() {
        return AWS_SECRET_KEY;
    }

    public void setAWS_SECRET_KEY(String AWS_SECRET_KEY) {
        this.AWS_SECRET_KEY = AWS_SECRET_KEY;
    }

    public String getAWS_BUCKET_NAME() {
        return AWS_BUCKET_NAME;
    }

    public void setAWS_BUCKET_NAME(String AWS_BUCKET_NAME) {
        this.AWS_BUCKET_NAME = AWS_BUCKET_NAME;
    }

    public String getAWS_BUCKET_VIDEO() {
        return AWS_BUCKET_VIDEO;
    }

    public void setAWS_BUCKET_VIDEO(String AWS_BUCKET_VIDEO) {
        this.AWS_BUCKET_VIDEO = AWS_BUCKET_VIDEO;
    }

    public String getAWS_BUCKET_AUDIO() {
        return AWS_BUCKET_AUDIO;
    }

    public void setAWS_BUCKET_AUDIO(String AWS_BUCKET_AUDIO) {
        this.AWS_BUCKET_AUDIO = AWS_BUCKET_AUDIO;
    }

    public String getAWS_BUCKET_THUMB() {
        return AWS_BUCKET_THUMB;
    }

    public void setAWS_BUCKET_THUMB(String AWS_BUCKET_THUMB) {
        this.AWS_BUCKET_THUMB = AWS_BUCKET_THUMB;
    }

    public String getAWS_BUCKET_GIF() {
        return AWS_BUCKET_GIF;
    }

    public void setAWS_BUCKET_GIF(String AWS_BUCKET_GIF) {
        this.AWS_BUCKET_GIF = AWS_BUCKET_GIF;
    }

    public String getAWS_BUCKET_UPLOAD_PATH() {
        return AWS_BUCKET_UPLOAD_PATH;
    }

    public void setAWS_BUCKET_UPLOAD_PATH(String AWS_BUCKET_UPLOAD_PATH) {
        this.AWS_BUCKET_UPLOAD_PATH = AWS_BUCKET_UPLOAD_PATH;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public void setPRIVACY_POLICY_URL(String PRIVACY_POLICY_URL) {
        this.PRIVACY_POLICY_URL = PRIVACY_POLICY_URL;
    }

    public String getTERM_CONDITION_URL() {
        return TERM_CONDITION_URL;
    }

    public void setTERM_CONDITION_URL(String TERM_CONDITION_URL) {
        this.TERM_CONDITION_URL = TERM_CONDITION_URL;
    }





}
