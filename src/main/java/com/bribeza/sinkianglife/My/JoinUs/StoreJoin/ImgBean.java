/*
 * Holds an id string and an image URL string through plain getters and setters, with no
 * validation.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

public class ImgBean
{
    private String id;
    private String Url;

    public String getId()
    {
        return id;
    }

    public String getUrl()
    {
        return Url;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setUrl(String url)
    {
        Url = url;
    }
}
