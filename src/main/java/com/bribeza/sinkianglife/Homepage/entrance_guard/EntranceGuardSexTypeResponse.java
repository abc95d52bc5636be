/*
 * Plain value holder for one sex type, pairing an integer id with a display name for the sex-type
 * list adapter. The fields are capitalised but are ordinary instance fields, with defaults of -1
 * and an empty string.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import java.util.Objects;

public class EntranceGuardSexTypeResponse {

    /**
     * 性别 Id
     */
    private int SexType = -1;
    /**
     * 性别名称
     */
    private String SexName = "";

    public EntranceGuardSexTypeResponse() {
    }

    public EntranceGuardSexTypeResponse(int sexType, String sexName) {
        SexType = sexType;
        SexName = sexName;
    }

    public int getSexType() {
        return SexType;
    }

    public void setSexType(int sexType) {
        SexType = sexType;
    }

    public String getSexName() {
        return SexName;
    }

    public void setSexName(String sexName) {
        SexName = sexName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntranceGuardSexTypeResponse that = (EntranceGuardSexTypeResponse) o;
        // Equal only when both the id and the name match, and hashCode uses the same two fields.
        return SexType == that.SexType && SexName.equals(that.SexName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(SexType, SexName);
    }
}
