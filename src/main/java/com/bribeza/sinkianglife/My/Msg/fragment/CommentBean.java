/*
 * Declares no fields or methods; instances only serve as list items.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

public class CommentBean {
}
