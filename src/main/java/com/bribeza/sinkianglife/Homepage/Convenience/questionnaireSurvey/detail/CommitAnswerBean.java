/*
 * Holds one chosen answer for submission. The detail screen creates one per selected option, and
 * Gson turns the list of them into the JSON request body.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail;

public class CommitAnswerBean {

    /**
     * Gson uses field names as JSON keys by default, so renaming any of these fields changes the
     * submitted payload.
     */
    private String questionAnswer;
    private int answerId;
    private int questionContentId;
    private int questionId;

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getQuestionContentId() {
        return questionContentId;
    }

    public void setQuestionContentId(int questionContentId) {
        this.questionContentId = questionContentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
