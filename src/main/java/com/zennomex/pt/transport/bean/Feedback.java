/*
 * Request payload that a caller fills through setters before sending: the matter text, a contact
 * mobile number, a photo and the user id, all as strings.
 */
package com.zennomex.pt.transport.bean;

/**
 * 反馈请求体
 */
public class Feedback {

    private String matter;
    private String mobile;
    /**
     * A single string, and nothing here joins or splits several photos.
     */
    private String photo;
    private String uid;

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
