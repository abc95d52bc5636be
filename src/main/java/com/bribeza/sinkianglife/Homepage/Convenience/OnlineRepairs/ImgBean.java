package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

/** One tile of the photo grid: the uploaded image address, and position -100 for the add tile. */
public class ImgBean {
    private String img;
    private int position;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
