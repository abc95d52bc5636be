/*
 * Plain holder that groups car, general-pay, property and water payment request objects with a
 * type string, each read and written through a getter and setter. Every field starts null. Nothing
 * here checks which request matches type, or that only one is set. Unlike the neighbouring pay
 * beans, it is not Serializable.
 */
package com.bribeza.sinkianglife.pay;

public class CreateOrderBean {

        private CarPayRequest carPayTO;
        private PayRequest payTo;
        private PropertyRequest property;
        private String type;
        private WaterPayRequest waterPayTO;

        public CarPayRequest getCarPayTO() {
            return carPayTO;
        }

        public void setCarPayTO(CarPayRequest carPayTO) {
            this.carPayTO = carPayTO;
        }

        public PayRequest getPayTo() {
            return payTo;
        }

        public void setPayTo(PayRequest payTo) {
            this.payTo = payTo;
        }

        public PropertyRequest getProperty() {
            return property;
        }

        public void setProperty(PropertyRequest property) {
            this.property = property;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public WaterPayRequest getWaterPayTO() {
            return waterPayTO;
        }

        public void setWaterPayTO(WaterPayRequest waterPayTO) {
            this.waterPayTO = waterPayTO;
        }

}
