/*
 * Plain value holder for one population type: an integer id and its display name, read by the
 * population-type list adapter. Until the two-argument constructor or a setter changes them, the
 * fields hold -1 and an empty string.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import java.util.Objects;

public class EntranceGuardPopulationTypeResponse {

    /**
     * 人员类型 Id
     */
    private int populationType = -1;
    /**
     * 人员类型名称
     */
    private String populationName = "";

    public EntranceGuardPopulationTypeResponse() {
    }

    public EntranceGuardPopulationTypeResponse(int populationType, String populationName) {
        this.populationType = populationType;
        this.populationName = populationName;
    }

    public int getPopulationType() {
        return populationType;
    }

    public void setPopulationType(int populationType) {
        this.populationType = populationType;
    }

    public String getPopulationName() {
        return populationName;
    }

    public void setPopulationName(String populationName) {
        this.populationName = populationName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntranceGuardPopulationTypeResponse that = (EntranceGuardPopulationTypeResponse) o;
        // Two entries are equal only when both the id and the name match; hashCode uses the same
        // two fields, so equal entries hash alike.
        return populationType == that.populationType && populationName.equals(that.populationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(populationType, populationName);
    }
}
