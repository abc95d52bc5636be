/*
 * Pairs a submitter's name with a commit date. Both are fixed when the object is built and only
 * read afterwards, since the class has no setters.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

/** One saved registration, kept as JSON in SharedPreferenceUtil "jsonHistoryList". */
public class EntranceGuardHistoryResponse {
    private String commitUserName;
    private String commitDate;

    public EntranceGuardHistoryResponse(String commitUserName, String commitDate) {
        this.commitUserName = commitUserName;
        this.commitDate = commitDate;
    }

    public String getCommitUserName() { return commitUserName; }
    public String getCommitDate() { return commitDate; }
}
