/*
 * Plain value holder for one living type, pairing an integer id with its display name for the
 * living-type list adapter. Equality and hash both use the id and the name together, so entries
 * compare by value and can be kept in hash-based collections.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import java.util.Objects;

public class EntranceGuardLivingTypeResponse {

    /**
     * 居住类型 Id
     */
    private int livingType = -1;
    /**
     * 居住类型名称
     */
    private String livingName = "";

    /**
     * The no-argument form keeps the defaults: id -1 and an empty name.
     */
    public EntranceGuardLivingTypeResponse() {
    }

    public EntranceGuardLivingTypeResponse(int livingType, String livingName) {
        this.livingType = livingType;
        this.livingName = livingName;
    }

    public int getLivingType() {
        return livingType;
    }

    public void setLivingType(int livingType) {
        this.livingType = livingType;
    }

    public String getLivingName() {
        return livingName;
    }

    public void setLivingName(String livingName) {
        this.livingName = livingName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntranceGuardLivingTypeResponse that = (EntranceGuardLivingTypeResponse) o;
        return livingType == that.livingType && livingName.equals(that.livingName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(livingType, livingName);
    }
}
