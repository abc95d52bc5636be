/*
 * One answer option of a question with its id, text, isAnswer mark and the ids of its question
 * content and question. Serializable because QuestionBean holds it.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey;

import java.io.Serializable;

/** One answer of a survey question; isAnswer 1 when chosen. */
public class AnswerBean implements Serializable {
    private int id;
    private String answer;
    private int isAnswer;
    private int questionContentId;
    private int questionId;

    public int getId() { return id; }
    public String getAnswer() { return answer; }
    public int getIsAnswer() { return isAnswer; }
    /**
     * The only setter, so a choice is written into the answer itself.
     */
    public void setIsAnswer(int isAnswer) { this.isAnswer = isAnswer; }
    public int getQuestionContentId() { return questionContentId; }
    public int getQuestionId() { return questionId; }
}
