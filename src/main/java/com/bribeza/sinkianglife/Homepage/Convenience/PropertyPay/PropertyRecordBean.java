/*
 * Holds a list of payment records, each a ListBean carrying amounts, meter readings, dates, ids
 * and three nested beans for house details, staff details and extra charge items. Every type here
 * only holds fields and accessors: setters store what they are given and getters return it, with
 * no validation, conversion or copying. All the types implement Serializable, which lets
 * PropertyBillDetailActivity receive a ListBean through an Intent extra and cast it back. Money
 * and usage fields are boxed Double and can be null, while int fields read as 0 when never set.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the wrapper can go through Java serialization too. No serialVersionUID is
 * declared, so the runtime computes one from the class shape, and adding or removing fields
 * changes it.
 */
public class PropertyRecordBean implements Serializable {

    /**
     * Null until setList is called, so callers that iterate it must check for null first; an empty
     * list just means there are no records.
     */
    private List<ListBean> list;

    /**
     * Returns the same list object that was set, so changes made through it show up in this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given, including null. No copy is made, so later edits to the
     * caller's list are visible here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record. It and each nested type implement Serializable because serializing a ListBean
     * also writes its houseNameMapping, staffMapping and extraItems, and a set member that was not
     * serializable would make that fail with NotSerializableException.
     */
    public static class ListBean implements Serializable {

        /**
         * Dates and times are kept as raw strings; nothing here parses them or checks their
         * format.
         */
        private String billDate;
        private String createTime;
        /**
         * The current reading is a String while electricityPreNumber is an int, so comparing or
         * subtracting the two means parsing this one first. The water readings use the same split.
         */
        private String electricityCurNumber;
        /**
         * Boxed Double, so it is null when never set, and unboxing it in arithmetic then throws
         * NullPointerException. The same holds for every Double field in this file.
         */
        private Double electricityDose;
        private Double electricityFee;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from a real zero
         * reading.
         */
        private int electricityPreNumber;
        private Double electricityTemplate;
        private String endDate;
        private Double garbageDose;
        private Double garbageFee;
        private Double garbageTemplate;
        private int generalBillId;
        private int houseId;
        /**
         * Nested house details, null unless set, so reading buildingName and similar fields
         * through it needs a null check.
         */
        private HouseNameMappingBean houseNameMapping;
        private int houseType;
        private int id;
        /**
         * HouseNameMappingBean has its own inmateName. The two are independent fields and nothing
         * here keeps them equal.
         */
        private String inmateName;
        private Double manageDose;
        private Double manageFee;
        private Double manageTemplate;
        /**
         * Like the other int ids, this defaults to 0 when absent, so 0 cannot be told apart from
         * an unset id.
         */
        private int orderId;
        private int payChannel;
        private int payType;
        /**
         * Boxed like the other amounts. It sits beside the usePrestoreMoney int, but nothing in
         * this class links the two.
         */
        private Double prestoreMoney;
        private Double realPayMoney;
        /**
         * Nothing in this class relates totalMoney, realPayMoney and reductionMoney to each other;
         * any sum between them is left to whoever fills the record.
         */
        private Double reductionMoney;
        /**
         * Int code with no values defined in this class; it reads 0 when unset.
         */
        private int refundStatus;
        private Double sewageFee;
        private Double sewageTemplate;
        private int staffId;
        /**
         * Nested staff details, null unless set. Its own id is separate from staffId and nothing
         * ties the two together.
         */
        private StaffMappingBean staffMapping;
        private String startDate;
        /**
         * PropertyBillDetailActivity shows this divided by 100, so a stored 2550.0 displays as
         * 25.5. If it is null, that screen throws on unboxing.
         */
        private Double totalMoney;
        /**
         * Held as an int rather than a boolean, so any int value can be stored; this class gives
         * no meaning to particular values.
         */
        private int usePrestoreMoney;
        private String waterCurNumber;
        private Double waterDose;
        private Double waterFee;
        private int waterPreNumber;
        private Double waterTemplate;
        /**
         * Extra charge items, null unless set. As with list in the outer bean, the reference is
         * stored and returned without a copy.
         */
        private List<ExtraItemsBean> extraItems;

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getElectricityCurNumber() {
            return electricityCurNumber;
        }

        public void setElectricityCurNumber(String electricityCurNumber) {
            this.electricityCurNumber = electricityCurNumber;
        }

        public Double getElectricityDose() {
            return electricityDose;
        }

        public void setElectricityDose(Double electricityDose) {
            this.electricityDose = electricityDose;
        }

        public Double getElectricityFee() {
            return electricityFee;
        }

        public void setElectricityFee(Double electricityFee) {
            this.electricityFee = electricityFee;
        }

        public int getElectricityPreNumber() {
            return electricityPreNumber;
        }

        public void setElectricityPreNumber(int electricityPreNumber) {
            this.electricityPreNumber = electricityPreNumber;
        }

        public Double getElectricityTemplate() {
            return electricityTemplate;
        }

        public void setElectricityTemplate(Double electricityTemplate) {
            this.electricityTemplate = electricityTemplate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Double getGarbageDose() {
            return garbageDose;
        }

        public void setGarbageDose(Double garbageDose) {
            this.garbageDose = garbageDose;
        }

        public Double getGarbageFee() {
            return garbageFee;
        }

        public void setGarbageFee(Double garbageFee) {
            this.garbageFee = garbageFee;
        }

        public Double getGarbageTemplate() {
            return garbageTemplate;
        }

        public void setGarbageTemplate(Double garbageTemplate) {
            this.garbageTemplate = garbageTemplate;
        }

        public int getGeneralBillId() {
            return generalBillId;
        }

        public void setGeneralBillId(int generalBillId) {
            this.generalBillId = generalBillId;
        }

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public HouseNameMappingBean getHouseNameMapping() {
            return houseNameMapping;
        }

        public void setHouseNameMapping(HouseNameMappingBean houseNameMapping) {
            this.houseNameMapping = houseNameMapping;
        }

        public int getHouseType() {
            return houseType;
        }

        public void setHouseType(int houseType) {
            this.houseType = houseType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInmateName() {
            return inmateName;
        }

        public void setInmateName(String inmateName) {
            this.inmateName = inmateName;
        }

        public Double getManageDose() {
            return manageDose;
        }

        public void setManageDose(Double manageDose) {
            this.manageDose = manageDose;
        }

        public Double getManageFee() {
            return manageFee;
        }

        public void setManageFee(Double manageFee) {
            this.manageFee = manageFee;
        }

        public Double getManageTemplate() {
            return manageTemplate;
        }

        public void setManageTemplate(Double manageTemplate) {
            this.manageTemplate = manageTemplate;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public Double getPrestoreMoney() {
            return prestoreMoney;
        }

        public void setPrestoreMoney(Double prestoreMoney) {
            this.prestoreMoney = prestoreMoney;
        }

        public Double getRealPayMoney() {
            return realPayMoney;
        }

        public void setRealPayMoney(Double realPayMoney) {
            this.realPayMoney = realPayMoney;
        }

        public Double getReductionMoney() {
            return reductionMoney;
        }

        public void setReductionMoney(Double reductionMoney) {
            this.reductionMoney = reductionMoney;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public Double getSewageFee() {
            return sewageFee;
        }

        public void setSewageFee(Double sewageFee) {
            this.sewageFee = sewageFee;
        }

        public Double getSewageTemplate() {
            return sewageTemplate;
        }

        public void setSewageTemplate(Double sewageTemplate) {
            this.sewageTemplate = sewageTemplate;
        }

        public int getStaffId() {
            return staffId;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public StaffMappingBean getStaffMapping() {
            return staffMapping;
        }

        public void setStaffMapping(StaffMappingBean staffMapping) {
            this.staffMapping = staffMapping;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        /**
         * Returns the boxed value, so callers that divide or add it unbox it and need it to be
         * non-null.
         */
        public Double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public int getUsePrestoreMoney() {
            return usePrestoreMoney;
        }

        public void setUsePrestoreMoney(int usePrestoreMoney) {
            this.usePrestoreMoney = usePrestoreMoney;
        }

        public String getWaterCurNumber() {
            return waterCurNumber;
        }

        public void setWaterCurNumber(String waterCurNumber) {
            this.waterCurNumber = waterCurNumber;
        }

        public Double getWaterDose() {
            return waterDose;
        }

        public void setWaterDose(Double waterDose) {
            this.waterDose = waterDose;
        }

        public Double getWaterFee() {
            return waterFee;
        }

        public void setWaterFee(Double waterFee) {
            this.waterFee = waterFee;
        }

        public int getWaterPreNumber() {
            return waterPreNumber;
        }

        public void setWaterPreNumber(int waterPreNumber) {
            this.waterPreNumber = waterPreNumber;
        }

        public Double getWaterTemplate() {
            return waterTemplate;
        }

        public void setWaterTemplate(Double waterTemplate) {
            this.waterTemplate = waterTemplate;
        }

        /**
         * Returns the stored list itself, so callers can add or remove items in place and the
         * record changes with them.
         */
        public List<ExtraItemsBean> getExtraItems() {
            return extraItems;
        }

        public void setExtraItems(List<ExtraItemsBean> extraItems) {
            this.extraItems = extraItems;
        }

        /**
         * House details attached to a record. Area is an int, so it holds whole numbers only.
         */
        public static class HouseNameMappingBean implements Serializable {

            private int area;
            /**
             * Building, community, house and unit parts are separate strings, and nothing here
             * joins them into one label.
             */
            private String buildingName;
            private String communityName;
            private String houseNumber;
            /**
             * This id is its own field and is not checked against the outer record's houseId.
             */
            private int id;
            private String inmateName;
            /**
             * Int code with no meaning given here; it defaults to 0 when unset, as houseType does
             * on the outer record.
             */
            private int type;
            private String unitNumber;

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInmateName() {
                return inmateName;
            }

            public void setInmateName(String inmateName) {
                this.inmateName = inmateName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUnitNumber() {
                return unitNumber;
            }

            public void setUnitNumber(String unitNumber) {
                this.unitNumber = unitNumber;
            }
        }

        /**
         * Staff details for a record. Name and account are plain strings that may be null.
         */
        public static class StaffMappingBean implements Serializable {

            private String account;
            private int id;
            private String name;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One extra charge line. It implements Serializable so that a ListBean holding a list of
         * these can still be serialized.
         */
        public static class ExtraItemsBean implements Serializable{

            private String createTime;
            /**
             * Int flag kept exactly as set. Nothing here filters items by its value, so any
             * filtering is up to whatever reads the list.
             */
            private int del;
            private int id;
            /**
             * Boxed Double like the outer amounts, so a missing value stays null rather than 0,
             * and summing items must guard against nulls.
             */
            private Double money;
            private String name;
            /**
             * Stored independently of the outer record's id; no check links an item to the record
             * whose list contains it.
             */
            private int paymentRecordId;
            private int templateId;
            private String updateTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDel() {
                return del;
            }

            public void setDel(int del) {
                this.del = del;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Double getMoney() {
                return money;
            }

            public void setMoney(Double money) {
                this.money = money;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPaymentRecordId() {
                return paymentRecordId;
            }

            public void setPaymentRecordId(int paymentRecordId) {
                this.paymentRecordId = paymentRecordId;
            }

            public int getTemplateId() {
                return templateId;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
