// Stand-in for the car-booking backend: the in-memory state and the work behind every request code.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Model.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    static final int TOKEN_INVALID = 100, HAS_ORDER = 101;

    /** A failed request: result code and msg of the reply. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int result;

        Fail(int result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    private static final List<String> CODES = Arrays.asList("1200002", "1200003", "1200004", "1200005", "1200006",
            "1200007", "1200008", "1200009", "1200010", "1200011", "1200012", "1200013", "1200014", "1200020",
            "1200021", "1200022", "1200026", "1200027", "1200028");
    final Data data;
    final String baseUrl;
    final Map<String, String> smsCodes = new HashMap<>();    // mobile -> code
    final Map<String, String> tokens = new HashMap<>();      // token -> custId
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> shares = new ArrayList<>(), complaints = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextCust = 200001, nextOrder = 100001, nextCoupon = 1;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        data = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), Data.class);
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    static Map<String, Object> reply(int result, String msg, Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("msg", msg);
        m.put("obj", obj);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- the request codes ----

    synchronized Map<String, Object> api(String code, JsonObject d) {
        switch (code) {
            case "1100001": return sendSms(str(d, "mobile"));
            case "1200001": return login(d);
            case "1200037": return page(d);
            default:
        }
        if (!CODES.contains(code)) throw fail("未知请求");
        Customer c = auth(d);
        switch (code) {
            case "1200002": return ok(map("aaData", ads()));
            case "1200003": return ok(driverData(driverOf(own(d, c))));
            case "1200004": return createOrder(d, c);
            case "1200005": return quote(d, c);
            case "1200006": return flight(d);
            case "1200007": return updateProfile(d, c);
            case "1200008": return movements(c);
            case "1200009": return rate(d, c);
            case "1200010": return complain(d, c);
            case "1200011": return driverDetail(own(d, c));
            case "1200012": return trips(d, c);
            case "1200013": return ok(detail(own(d, c)));
            case "1200014": return cancel(d, c);
            case "1200020": return entUsers(d, c);
            case "1200021": return addEntUser(d, c);
            case "1200022": return deleteEntUser(d, c);
            case "1200026": return ok(map("point", c.point, "money", c.money, "coupons", usableCoupons(c.custId, 1e9).size()));
            case "1200027": return entPay(d, c);
            default: return wxPayRequest(d, c);
        }
    }

    private Map<String, Object> ok(Object obj) {
        return reply(1, "", obj);
    }

    /**
     * Only prints the six-digit code to standard output. No text message is sent, while a real SMS
     * service would deliver the code to the phone.
     */
    private Map<String, Object> sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("手机号码格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + ": " + code);
        return reply(1, "验证码已发送", null);
    }

    private Map<String, Object> login(JsonObject d) {
        String mobile = str(d, "mobile"), code = str(d, "code");
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
        smsCodes.remove(mobile);
        Customer c = customerByMobile(mobile, true);
        c.regId = str(d, "regId");
        c.device = str(d, "device");
        c.channel = str(d, "channel");
        return ok(user(c, newToken(c)));
    }

    String newToken(Customer c) {
        tokens.values().removeIf(c.custId::equals);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, c.custId);
        return token;
    }

    Map<String, Object> user(Customer c, String token) {
        return map("token", token, "custId", c.custId, "custName", c.custName, "mobile", c.mobile, "cityId", c.cityId,
                "level", c.level, "code", "N" + c.custId.substring(1), "isVip", c.isVip, "ent", c.ent,
                "isMaster", c.isMaster, "avatar", baseUrl + "img/" + c.custId + ".png", "email", c.email,
                "sex", c.sex, "cityName", c.cityName);
    }

    private Map<String, Object> page(JsonObject d) {
        if (!str(d, "token").isEmpty()) auth(d);
        String type = str(d, "type");
        if (!data.pages.containsKey(type)) throw fail("页面不存在");
        return ok(map("url", "page/" + type + ".html"));
    }

    private Map<String, Object> quote(JsonObject d, Customer c) {
        String city = str(d, "city"), carType = str(d, "carType");
        double[] from = loc(str(d, "fromLocation"), "请选择上车地点"), to = loc(str(d, "toLocation"), "请选择下车地点");
        long metres = Math.round(distance(from, to)), seconds = seconds(city, metres);
        Fee fee = fare(city, carType, metres, seconds, night(now()), 0);
        Coupon coupon = best(c.custId, fee.orderMoney);
        double off = coupon == null ? 0 : coupon.amount;
        Map<String, Object> price = map("planDate", seconds, "planDistance", metres, "startMileFee", fee.startMilesFee,
                "overTimesFee", fee.overtimeFee, "timesFee", fee.timeFee, "milesFee", fee.milesFee,
                "farMilesFee", fee.farMilesFee, "nightFee", fee.nightFee, "coupon", off, "total", r2(fee.orderMoney - off));
        return ok(map("price", price, "coupon", off));
    }

    private Map<String, Object> createOrder(JsonObject d, Customer c) {
        Order o = new Order();
        o.passName = need(d, "passName", "请填写乘车人姓名");
        o.passMobile = need(d, "passMobile", "请填写乘车人手机号");
        o.city = need(d, "city", "请选择城市");
        o.carType = need(d, "carType", "请选择车型");
        o.fromLocation = need(d, "fromLocation", "请选择上车地点");
        o.toLocation = need(d, "toLocation", "请选择下车地点");
        o.from = need(d, "from", "请选择上车地点");
        o.to = need(d, "to", "请选择下车地点");
        o.orderSt = need(d, "orderSt", "请选择用车时间");
        o.tripType = num(d, "tripType", 0);
        o.shuttle = num(d, "shuttle", 0);
        o.tripNo = str(d, "tripNo");
        o.entId = str(d, "entId");
        if (o.tripType < 0 || o.tripType > 1 || o.shuttle < 0 || o.shuttle > 1) throw fail("参数错误");
        if (o.tripType == 0 && o.shuttle == 0 && o.tripNo.isEmpty()) throw fail("请填写航班号");
        if (!o.entId.isEmpty() && !o.entId.equals(c.ent)) throw fail("您不是该企业的用户");
        o.orderStartDate = parse(o.orderSt, "yyyy-MM-dd HH:mm", "用车时间格式错误");
        if (o.orderStartDate < now() - 30 * 60000L) throw fail("用车时间已过，请重新选择");
        double[] from = loc(o.fromLocation, "请选择上车地点"), to = loc(o.toLocation, "请选择下车地点");
        o.planDistance = Math.round(distance(from, to));
        o.planSpend = seconds(o.city, o.planDistance);
        fare(o.city, o.carType, 0, 0, false, 0);   // checks city and car type
        for (Order x : orders.values())
            if (x.custId.equals(c.custId) && "7 0 4 5".contains(String.valueOf(x.status)))
                throw new Fail(HAS_ORDER, x.status == 5 ? "您有未支付的订单，请先完成支付" : "您有未完成的订单");
        o.orderId = "O" + nextOrder++;
        o.custId = c.custId;
        o.createdAt = now();
        orders.put(o.orderId, o);
        return ok(map("orderId", o.orderId));
    }

    private Map<String, Object> flight(JsonObject d) {
        String airNo = need(d, "airNo", "请输入航班号").toUpperCase(Locale.ROOT), date = need(d, "date", "请选择日期");
        long day = parse(date.length() > 10 ? date.substring(0, 10) : date, "yyyy-MM-dd", "日期格式错误");
        for (Flight f : data.flights) {
            if (!f.airNo.equalsIgnoreCase(airNo)) continue;
            List<Map<String, Object>> legs = new ArrayList<>();
            long last = day;
            for (Leg l : f.legs) {
                long dep = after(last, day, l.dep), arr = after(dep, day, l.arr);
                last = arr;
                legs.add(map("from", l.from, "from_city", l.from_city, "to", l.to, "to_city", l.to_city,
                        "planStartDate", fmt(dep, "yyyy-MM-dd HH:mm"), "planEndDate", fmt(arr, "yyyy-MM-dd HH:mm"),
                        "isDelay", l.isDelay));
            }
            return ok(map("flights", legs));
        }
        return ok(null);
    }

    /** The first moment at or after {@code last} whose time of day is {@code hhmm}. */
    private static long after(long last, long day, String hhmm) {
        long t = day + (Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3))) * 60000L;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        while (cal.getTimeInMillis() < last) cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    private Map<String, Object> updateProfile(JsonObject d, Customer c) {
        String name = need(d, "custName", "请输入姓名");
        int sex = num(d, "sex", c.sex);
        if (sex < 0 || sex > 2) throw fail("性别错误");
        c.custName = name;
        c.sex = sex;
        return reply(1, "保存成功", null);
    }

    private Map<String, Object> movements(Customer c) {
        List<Movement> list = new ArrayList<>(c.movements);
        list.sort((a, b) -> b.createDate.compareTo(a.createDate));
        return ok(map("aaData", list));
    }

    private Map<String, Object> rate(JsonObject d, Customer c) {
        Order o = own(d, c);
        if (o.status != 6) throw fail("订单未完成，不能评价");
        if (o.rated) throw fail("该订单已评价");
        if (!str(d, "driverId").equals(o.driverId)) throw fail("司机信息错误");
        int star = num(d, "star", 0);
        if (star < 1 || star > 5) throw fail("请为司机打分");
        Review r = new Review();
        r.createDate = fmt(now(), "yyyy-MM-dd HH:mm");
        r.mobile = c.mobile;
        r.star = star;
        driverOf(o).reviews.add(r);
        o.rated = true;
        o.star = star;
        o.rateRemark = str(d, "remark");
        return reply(1, "评价成功", null);
    }

    private Map<String, Object> complain(JsonObject d, Customer c) {
        Order o = own(d, c);
        Driver driver = driverOf(o);
        if (d.has("driverId") && !str(d, "driverId").equals(driver.driverId)) throw fail("司机信息错误");
        String remark = need(d, "remark", "请选择投诉原因");
        complaints.add(strMap("orderId", o.orderId, "driverId", driver.driverId,
                "custId", c.custId, "remark", remark, "createDate", fmt(now(), "yyyy-MM-dd HH:mm")));
        return reply(1, "投诉已提交，我们会尽快处理", null);
    }

    private Map<String, Object> driverDetail(Order o) {
        Driver dr = driverOf(o);
        Map<String, Object> m = driverData(dr);
        m.put("carSeriesImage", baseUrl + "img/car_" + dr.driverId + ".png");
        List<Review> list = new ArrayList<>(dr.reviews);
        list.sort((a, b) -> b.createDate.compareTo(a.createDate));
        m.put("aaData", list);
        return ok(m);
    }

    Map<String, Object> driverData(Driver d) {
        double sum = 0;
        for (Review r : d.reviews) sum += r.star;
        double star = d.reviews.isEmpty() ? 5 : Math.round(sum * 10 / d.reviews.size()) / 10.0;
        return map("avatar", baseUrl + "img/" + d.driverId + ".png", "mobile", d.mobile, "carNo", d.carNo,
                "tag", d.tag, "brand", d.brand, "seriesName", d.seriesName, "name", d.name, "driverStar", star);
    }

    private Map<String, Object> trips(JsonObject d, Customer c) {
        int type = num(d, "type", 1);
        if (type != 1 && type != 2) throw fail("参数错误");
        if (type == 2 && c.ent.isEmpty()) throw fail("您不是企业用户");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (type == 1 ? !o.custId.equals(c.custId) : !c.ent.equals(o.entId)) continue;
            // the trip list knows no status 7: a waiting order is listed as booked
            list.add(0, map("orderId", o.orderId, "status", o.status == 7 ? 0 : o.status, "orderStatus", o.orderStatus,
                    "payMoney", o.fee == null ? 0.0 : o.fee.total, "orderStartDate", o.orderStartDate,
                    "from", o.from, "to", o.to));
        }
        return ok(map("aaData", list));
    }

    Map<String, Object> detail(Order o) {
        double[] from = loc(o.fromLocation, ""), to = loc(o.toLocation, ""), car = carPosition(o);
        long left = Math.max(0, o.orderStartDate - now()) / 60000;
        Map<String, Object> m = map("orderStartDate", o.orderStartDate,
                "orderStartDay", fmt(o.orderStartDate, "MM月dd日"), "orderStartMinute", fmt(o.orderStartDate, "HH:mm"),
                "orderStartWeek", "周" + "日一二三四五六".charAt(dayOfWeek(o.orderStartDate)),
                "status", o.status, "orderStatus", o.orderStatus, "longitude", car[0], "latitude", car[1],
                "fromLongitude", from[0], "fromLatitude", from[1], "toLongitude", to[0], "toLatitude", to[1],
                "from", o.from, "to", o.to, "planDistance", o.planDistance, "planSpend", o.planSpend,
                "remainPlanSpend", (left >= 60 ? left / 60 + "小时" : "") + left % 60 + "分钟",
                "feeData", currentFee(o), "waitTime", String.valueOf((now() - o.createdAt) / 1000),
                "driverId", o.driverId == null ? "" : o.driverId,
                "star", map("isStar", o.rated, "star", o.star, "remark", o.rateRemark == null ? "" : o.rateRemark),
                "ent", o.entId);
        return m;
    }

    private Map<String, Object> cancel(JsonObject d, Customer c) {
        Order o = own(d, c);
        if (o.status != 7 && o.status != 0 && o.status != 4) throw fail("订单当前状态不能取消");
        if (o.orderStatus == 3) throw fail("行程已开始，不能取消");
        String msg = "订单已取消";
        if (o.status == 4) {
            Customer payer = customers().get(o.custId);
            o.penalty = Math.min(data.cancelPenalty, Math.max(0, payer.money));
            if (o.penalty > 0) {
                payer.money = r2(payer.money - o.penalty);
                movement(payer, "-", o.penalty);
            }
            msg = "订单已取消，司机已出发，扣除违约金" + String.format("%.2f", o.penalty) + "元";
        }
        o.status = 1;
        o.cancelRemark = str(d, "remark");
        return reply(1, msg, null);
    }

    private Map<String, Object> entUsers(JsonObject d, Customer c) {
        if (c.ent.isEmpty() || !c.ent.equals(str(d, "entId"))) throw fail("您不是企业用户");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Customer u : customers().values())
            if (c.ent.equals(u.ent))
                list.add(u.isMaster ? 0 : list.size(), map("custId", u.custId, "custName", u.custName,
                        "mobile", u.mobile, "isVip", u.isVip, "isMaster", u.isMaster));
        return ok(map("aaData", list));
    }

    private Map<String, Object> addEntUser(JsonObject d, Customer c) {
        if (!c.isMaster || c.ent.isEmpty() || !c.ent.equals(str(d, "entId"))) throw fail("只有企业管理员可以添加用户");
        String mobile = need(d, "mobile", "请输入手机号").replace(" ", ""), name = need(d, "custName", "请输入姓名");
        if (mobile.startsWith("+86")) mobile = mobile.substring(3);
        if (!mobile.matches("1\\d{10}")) throw fail("手机号码格式错误");
        Customer u = customerByMobile(mobile, true);
        if (c.ent.equals(u.ent)) throw fail("该用户已是企业用户");
        if (!u.ent.isEmpty()) throw fail("该用户已属于其他企业");
        u.ent = c.ent;
        u.isMaster = false;
        if (u.custName.startsWith("用户")) u.custName = name;
        return reply(1, "添加成功", null);
    }

    private Map<String, Object> deleteEntUser(JsonObject d, Customer c) {
        Customer u = customers().get(str(d, "custId"));
        if (!c.isMaster || c.ent.isEmpty()) throw fail("只有企业管理员可以删除用户");
        if (u == null || !c.ent.equals(u.ent)) throw fail("该用户不是本企业用户");
        if (u.isMaster) throw fail("不能删除企业管理员");
        u.ent = "";
        return reply(1, "删除成功", null);
    }

    private Map<String, Object> entPay(JsonObject d, Customer c) {
        Order o = own(d, c);
        if (num(d, "payType", 0) != 1) throw fail("不支持的支付方式");
        if (o.entId.isEmpty()) throw fail("个人订单不能使用企业支付");
        if (o.status != 5) throw fail("订单不是待付款状态");
        Enterprise e = null;
        for (Enterprise x : data.enterprises) if (x.ent.equals(o.entId)) e = x;
        if (e == null || e.money < o.fee.total) throw fail("企业账户余额不足");
        e.money = r2(e.money - o.fee.total);
        o.payType = "1";
        o.paidAt = now();
        o.status = 6;
        return reply(1, "支付成功", null);
    }

    private Map<String, Object> wxPayRequest(JsonObject d, Customer c) {
        Order o = own(d, c);
        if (num(d, "payType", 0) != 2) throw fail("不支持的支付方式");
        if (o.status != 5) throw fail("订单不是待付款状态");
        Map<String, String> wx = data.wechat;
        // The prepay id is made up here from the current time and a random number, and no request
        // goes to WeChat Pay. In WeChat Pay's app flow the prepay id comes back from the
        // unified-order call to WeChat.
        o.prepayId = "wx" + fmt(now(), "yyyyMMddHHmmss") + String.format("%010d", random.nextInt(Integer.MAX_VALUE));
        String nonce = md5(o.prepayId + random.nextLong()), time = String.valueOf(now() / 1000);
        String sign = md5("appid=" + wx.get("appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + wx.get("partnerId") + "&prepayid=" + o.prepayId + "&timestamp=" + time + "&key=" + wx.get("key"));
        return ok(map("money", o.fee.total, "orderId", o.orderId, "appId", wx.get("appId"), "partnerId", wx.get("partnerId"),
                "prepayId", o.prepayId, "noncestr", nonce, "timestamp", time, "sign", sign.toUpperCase(Locale.ROOT)));
    }

    List<Map<String, Object>> ads() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad a : data.ads)
            list.add(map("code", a.code, "name", a.name, "url", baseUrl + "ad/" + a.code + ".html",
                    "banner", baseUrl + "ad/" + a.code + ".png", "shareUrl", baseUrl + "ad/" + a.code + ".html",
                    "isShare", a.isShare));
        return list;
    }

    /** POST share/<code>/<custId>. */
    synchronized Map<String, Object> share(String code, String custId) {
        Ad ad = ad(code);
        Customer c = customers().get(custId);
        if (ad == null) throw fail("活动不存在");
        if (c == null) throw fail("用户不存在");
        if (!ad.isShare) throw fail("该活动不支持分享");
        boolean first = true;
        for (Map<String, String> s : shares) if (s.get("code").equals(code) && s.get("custId").equals(custId)) first = false;
        shares.add(strMap("code", code, "custId", custId, "createDate", fmt(now(), "yyyy-MM-dd HH:mm")));
        if (!first || ad.reward <= 0) return reply(1, "分享成功", null);
        c.point += ad.reward;
        return reply(1, "分享成功，奖励已发放", null);
    }

    /** Driver side: moves the order one step (see Model.Order); status 2 or 3 closes it instead. */
    synchronized Map<String, Object> advance(String orderId, int close) {
        Order o = orders.get(orderId);
        if (o == null) throw fail("订单不存在");
        long now = now();
        if (close == 2 || close == 3) {
            if (o.status != 7 && o.status != 0 && o.status != 4) throw fail("订单当前状态不能关闭");
            o.status = close;
        } else if (close != 0) {
            throw fail("参数错误");
        } else if (o.status == 7) {
            Driver best = null;
            for (Driver dr : data.drivers)
                if (dr.tag.equals(o.carType) && !busy(dr.driverId)) {
                    best = dr;
                    break;
                }
            if (best == null) throw fail("暂无空闲司机");
            double[] from = loc(o.fromLocation, "");
            int i = data.drivers.indexOf(best);   // each driver starts 2-3 km away, in his own direction
            o.driverStart = new double[]{from[0] + 0.02 * Math.cos(i), from[1] + 0.015 * Math.sin(i)};
            o.driverId = best.driverId;
            o.status = 0;
            o.orderStatus = 0;
        } else if (o.status == 0) {
            o.status = 4;
            o.orderStatus = 1;
            o.departedAt = now;
        } else if (o.status == 4 && o.orderStatus == 1) {
            o.orderStatus = 2;
            o.arrivedAt = now;
        } else if (o.status == 4 && o.orderStatus == 2) {
            o.orderStatus = 3;
            o.billingAt = now;
        } else if (o.status == 4) {
            o.fee = fare(o.city, o.carType, o.planDistance, o.planSpend, night(o.billingAt), o.billingAt - o.arrivedAt);
            Coupon coupon = best(o.custId, o.fee.orderMoney);
            if (coupon != null) {
                coupon.used = true;
                o.couponId = coupon.id;
                o.fee.couponDiscount = coupon.amount;
                o.fee.total = o.fee.useEstimateMoney = r2(o.fee.orderMoney - coupon.amount);
            }
            o.status = 5;
        } else if (o.status == 5) {
            // Here payment is confirmed by a driver-side call to advance, not by a payment
            // notification from WeChat Pay. No signature or amount is checked.
            o.payType = "2";   // the WeChat payment was confirmed
            o.paidAt = now;
            o.status = 6;
        } else {
            throw fail("订单状态不能推进");
        }
        return reply(1, "", map("status", o.status, "orderStatus", o.orderStatus));
    }

    // ---- fares, places, time ----

    Fee fare(String cityId, String carType, long metres, long seconds, boolean night, long waitMs) {
        City city = data.cities.get(cityId);
        if (city == null) throw fail("该城市暂未开通服务");
        double[] f = city.fares.get(carType);
        if (f == null) throw fail("车型错误");
        double km = metres / 1000.0;
        Fee fee = new Fee();
        fee.startMilesFee = f[0];
        fee.fromMiles = Math.round(f[1] * 1000);
        fee.milesFee = r2(Math.max(0, km - f[1]) * f[2]);
        fee.timeFee = r2(seconds / 60 * f[3]);
        fee.distanceFee = fee.farMilesFee = r2(Math.max(0, km - f[4]) * f[5]);
        fee.nightMiles = night ? metres : 0;
        fee.nightFee = night ? r2(km * f[6]) : 0;
        fee.fromTime = Math.round(f[7] * 60);
        fee.overtime = Math.max(0, waitMs / 1000 - fee.fromTime);
        fee.overtimeFee = r2(fee.overtime / 60 * f[8]);
        fee.distance = fee.useEstimateDistance = fee.planDistance = metres;
        fee.useEstimateDate = seconds;
        fee.orderMoney = fee.total = fee.useEstimateMoney = r2(fee.startMilesFee + fee.milesFee + fee.timeFee
                + fee.distanceFee + fee.nightFee + fee.overtimeFee);
        return fee;
    }

    /** The fee shown now: nothing before billing, the meter while billing, the final fee after. */
    private Fee currentFee(Order o) {
        if (o.fee != null) return o.fee;
        if (o.orderStatus != 3 || o.status != 4) {
            Fee none = new Fee();
            none.planDistance = o.planDistance;
            return none;
        }
        double part = progress(o);
        Fee fee = fare(o.city, o.carType, Math.round(o.planDistance * part), Math.round(o.planSpend * part),
                night(o.billingAt), o.billingAt - o.arrivedAt);
        fee.planDistance = o.planDistance;
        return fee;
    }

    private double progress(Order o) {
        return o.planSpend <= 0 ? 1 : Math.min(1, (now() - o.billingAt) / 1000.0 / o.planSpend);
    }

    /** Driver car: at his start when booked, on the way after departing, at the pick-up on arrival, then along the trip. */
    private double[] carPosition(Order o) {
        if (o.driverStart == null) return new double[]{0, 0};
        double[] from = loc(o.fromLocation, ""), to = loc(o.toLocation, "");
        if (o.status == 5 || o.status == 6) return to;
        if (o.orderStatus == 3) return between(from, to, progress(o));
        if (o.orderStatus == 2) return from;
        if (o.orderStatus == 1) {
            double eta = distance(o.driverStart, from) / (data.cities.get(o.city).speed / 3.6);
            return between(o.driverStart, from, Math.min(0.9, (now() - o.departedAt) / 1000.0 / eta));
        }
        return o.driverStart;
    }

    private static double[] between(double[] a, double[] b, double part) {
        return new double[]{a[0] + (b[0] - a[0]) * part, a[1] + (b[1] - a[1]) * part};
    }

    private long seconds(String cityId, long metres) {
        City city = data.cities.get(cityId);
        if (city == null) throw fail("该城市暂未开通服务");
        return Math.round(metres / (city.speed / 3.6));
    }

    /** "lon,lat" in degrees, inside China's bounds. */
    static double[] loc(String s, String msg) {
        String[] p = s.split(",");
        try {
            double lon = Double.parseDouble(p[0].trim()), lat = Double.parseDouble(p[1].trim());
            if (p.length == 2 && lon > 73 && lon < 136 && lat > 3 && lat < 54) return new double[]{lon, lat};
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw fail(s.isEmpty() ? msg : "位置格式错误");
    }

    /** Haversine distance in metres between two "lon,lat" points. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean night(long ms) {
        int h = Integer.parseInt(fmt(ms, "HH"));
        return h >= 23 || h < 5;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    private static int dayOfWeek(long ms) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static long parse(String s, String pattern, String msg) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw fail(msg);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lookups ----

    private Customer auth(JsonObject d) {
        Customer c = customers().get(tokens.get(str(d, "token")));
        if (c == null) throw new Fail(TOKEN_INVALID, "登录已失效");
        return c;
    }

    Map<String, Customer> customers() {
        Map<String, Customer> m = new LinkedHashMap<>();
        for (Customer c : data.customers) m.put(c.custId, c);
        return m;
    }

    Customer customerByMobile(String mobile, boolean create) {
        for (Customer c : data.customers) if (c.mobile.equals(mobile)) return c;
        if (!create) return null;
        Customer c = new Customer();
        c.custId = "C" + nextCust++;
        c.mobile = mobile;
        c.custName = "用户" + mobile.substring(mobile.length() - 4);
        data.customers.add(c);
        if (data.newCustomerCoupon > 0) {
            Coupon q = new Coupon();
            q.id = "N" + nextCoupon++;
            q.custId = c.custId;
            q.amount = data.newCustomerCoupon;
            data.coupons.add(q);
        }
        return c;
    }

    private void movement(Customer c, String type, double amount) {
        Movement m = new Movement();
        m.createDate = fmt(now(), "yyyy-MM-dd HH:mm");
        m.numType = type;
        m.amount = amount;
        c.movements.add(m);
    }

    /** The caller's order, or an enterprise order of the caller's enterprise. */
    private Order own(JsonObject d, Customer c) {
        Order o = orders.get(str(d, "orderId"));
        if (o == null || !(o.custId.equals(c.custId) || !o.entId.isEmpty() && o.entId.equals(c.ent)))
            throw fail("订单不存在");
        return o;
    }

    private Driver driverOf(Order o) {
        for (Driver d : data.drivers) if (d.driverId.equals(o.driverId)) return d;
        throw fail("司机尚未接单");
    }

    private boolean busy(String driverId) {
        for (Order o : orders.values())
            if (driverId.equals(o.driverId) && (o.status == 0 || o.status == 4)) return true;
        return false;
    }

    private List<Coupon> usableCoupons(String custId, double price) {
        List<Coupon> list = new ArrayList<>();
        String today = fmt(now(), "yyyy-MM-dd");
        for (Coupon q : data.coupons)
            if (q.custId.equals(custId) && !q.used && q.until.compareTo(today) >= 0 && q.amount <= price) list.add(q);
        return list;
    }

    /** The largest usable coupon not worth more than the price. */
    private Coupon best(String custId, double price) {
        Coupon best = null;
        for (Coupon q : usableCoupons(custId, price)) if (best == null || q.amount > best.amount) best = q;
        return best;
    }

    Ad ad(String code) {
        for (Ad a : data.ads) if (a.code.equals(code)) return a;
        return null;
    }

    static String str(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String need(JsonObject d, String key, String msg) {
        String s = str(d, key);
        if (s.isEmpty()) throw fail(msg);
        return s;
    }

    private static int num(JsonObject d, String key, int def) {
        String s = str(d, key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
    }

    private static Map<String, String> strMap(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
