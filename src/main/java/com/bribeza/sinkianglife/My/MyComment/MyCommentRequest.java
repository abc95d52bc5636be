package com.bribeza.sinkianglife.My.MyComment;

/** Body of the "my comments" topic list. */
public class MyCommentRequest {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
