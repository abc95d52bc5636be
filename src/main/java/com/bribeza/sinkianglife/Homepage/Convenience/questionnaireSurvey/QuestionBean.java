/*
 * One question: title, the isAlone code and its AnswerBean list, which is null until filled;
 * AnswerBean must stay Serializable for this class to serialize.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey;

import java.io.Serializable;
import java.util.List;

/** One question of a survey (isAlone 1 single choice). */
public class QuestionBean implements Serializable {
    private String questionTitle;
    private int isAlone;
    private List<AnswerBean> answerLists;

    public String getQuestionTitle() { return questionTitle; }
    public int getIsAlone() { return isAlone; }
    public List<AnswerBean> getAnswerLists() { return answerLists; }
}
