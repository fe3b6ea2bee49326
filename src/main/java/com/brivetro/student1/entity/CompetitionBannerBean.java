/*
 * Holds one competition banner: an image, a link, and is_vip and can_buy flags kept as strings.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class CompetitionBannerBean {

    private int id;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("is_vip")
    private String isVip;
    @SerializedName("can_buy")
    private String canBuy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(String canBuy) {
        this.canBuy = canBuy;
    }
}
