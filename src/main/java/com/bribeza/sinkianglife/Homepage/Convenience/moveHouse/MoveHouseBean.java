package com.bribeza.sinkianglife.Homepage.Convenience.moveHouse;

/** Moving service row of /manage/moving/service/list (the server spells employeeNama). */
public class MoveHouseBean {
    private String employeeNama;
    private String contact;

    public String getEmployeeNama() { return employeeNama; }
    public String getContact() { return contact; }
}
