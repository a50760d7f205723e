// Stand-in for the car-booking backend: the records it keeps in memory (seeded from data.json by Gson).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plain records with public fields; tests read them through BackendServer's accessors. */
public final class Model {
    private Model() {
    }

    public static class Customer {
        public String custId, mobile, custName, level = "1", ent = "", email = "";
        public String cityId = "310000", cityName = "上海", regId = "", device = "", channel = "";
        public int sex;
        public boolean isVip, isMaster;
        public double money;
        public long point;
        public List<Movement> movements = new ArrayList<>();
    }

    /** One balance movement: numType "+" (in) or "-" (out). */
    public static class Movement {
        public String createDate, numType;
        public double amount;
    }

    public static class Coupon {
        public String id, custId, until = "2099-12-31";
        public double amount;
        public boolean used;
    }

    public static class Driver {
        public String driverId, name, mobile, carNo, tag, brand, seriesName;
        public List<Review> reviews = new ArrayList<>();
    }

    public static class Review {
        public String createDate, mobile;
        public int star;
    }

    public static class Enterprise {
        public String ent, name;
        public double money;
    }

    /** speed in km/h; fares per car type: startFee, startKm, perKm, perMin, farKm, farPerKm, nightPerKm, freeWaitMin, overtimePerMin. */
    public static class City {
        public String name;
        public double speed;
        public Map<String, double[]> fares;
    }

    /** A daily flight; leg times "HH:mm", a time earlier than the one before it falls on the next day. */
    public static class Flight {
        public String airNo;
        public List<Leg> legs;
    }

    public static class Leg {
        public String from, from_city, to, to_city, dep, arr;
        public boolean isDelay;
    }

    public static class Ad {
        public String code, name, color, body;
        public boolean isShare;
        public long reward;
    }

    public static class Page {
        public String title, body;
    }

    public static class Data {
        public Map<String, String> wechat;
        public double cancelPenalty, newCustomerCoupon;
        public List<Enterprise> enterprises;
        public List<Customer> customers;
        public List<Coupon> coupons;
        public List<Driver> drivers;
        public Map<String, City> cities;
        public List<Flight> flights;
        public List<Ad> ads;
        public Map<String, Page> pages;
    }

    /** Fee breakdown, serialised as the app's FeeDetailData (distances in metres, times in seconds). */
    public static class Fee {
        public double startMilesFee, milesFee, timeFee, distanceFee, farMilesFee, nightFee, overtimeFee;
        public long fromMiles, fromTime, distance, nightMiles, overtime, useEstimateDate, useEstimateDistance, planDistance;
        public double useEstimateMoney, couponDiscount, orderMoney, deductCustMoney, total;
    }

    /**
     * An order. status: 7 waiting, 0 booked, 4 in service, 5 awaiting payment, 6 done, 1 cancelled by the user,
     * 2 cancelled by the driver, 3 force-closed. orderStatus: -1 none, 0 assigned, 1 departed, 2 arrived, 3 billing.
     */
    public static class Order {
        public String orderId, custId, entId, passName, passMobile, city, carType, from, to, fromLocation, toLocation;
        public String tripNo, orderSt, driverId, cancelRemark, rateRemark, payType, couponId, prepayId;
        public int tripType, shuttle, status = 7, orderStatus = -1, star;
        public boolean rated;
        public long createdAt, orderStartDate, planDistance, planSpend, departedAt, arrivedAt, billingAt, paidAt;
        public double penalty;
        public double[] driverStart;
        public Fee fee;
    }
}
