package com.bribeza.sinkianglife.Social.Type;

/** Topic type row; is_check is the selection state of the type list. */
public class TopicBean {
    private int id;
    private String topicTypeName;
    public boolean is_check;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTopicTypeName() { return topicTypeName; }
    public void setTopicTypeName(String topicTypeName) { this.topicTypeName = topicTypeName; }
}
