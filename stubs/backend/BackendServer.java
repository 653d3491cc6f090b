/*
 * Stand-in for the app's backend (every URL of contacts/ApiUrls): a small HTTP server on
 * 127.0.0.1 that answers from stubs/backend/seed.json and from what it was sent (uploaded bills,
 * quota used). start() points the JVM's http.proxyHost/http.proxyPort at it, so the app's absolute
 * URLs arrive here as proxy requests and are routed by their path.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BackendServer {

    /** Upload field name -> bill query field name, in pairs. */
    private static final String[] BILL_FIELDS = {"receiverName", "acceptMan", "receiverPhone", "acceptManPhone",
            "receiverAddress", "acceptManAddress", "senderName", "sendMan", "senderPhone", "sendManPhone",
            "senderAddress", "sendManAddress", "senderCompany", "sendManCompany", "count", "pieceNumber",
            "topayment", "toPayment", "receipt", "rBillcode", "JSONSTATUS", "jsonstatus", "optTime", "registerDate",
            "settlementWeight", "weight"};

    private static HttpServer server;
    private static JSONObject seed;

    /** Starts the server once per JVM, points the JVM's HTTP proxy at it and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                String text = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
                seed = JSON.parseObject(text, Feature.OrderedField);
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    reply(exchange);
                }
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server.getAddress().getPort();
    }

    private static void reply(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Object answer;
        synchronized (BackendServer.class) {
            answer = answer(exchange.getRequestURI().getPath(), params);
        }
        byte[] body = answer == null ? new byte[0] : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/oddpps/api/v3/bridge/dispose.json":
                return bridge(str(p.get("methodId")), str(p.get("data")));
            case "/iprder/api/v3/opInfo/getOpInfoList.json":
                return ok(orders(p));
            case "/beauty_ssm/desName/get": {
                JSONObject bill = find(seed.getJSONArray("bills"), "billCode", p.get("address"));
                JSONObject site = siteForAddress(bill != null ? bill.getString("acceptManAddress") : str(p.get("address")));
                JSONObject result = destination(site);
                result.put("success", site == null ? "失败" : "成功");
                return result;
            }
            case "/beauty_ssm/desName/thirdget": {
                JSONObject site = siteForAddress(str(p.get("address")));
                JSONObject result = destination(site);
                result.put("resultType", site == null ? "0" : "1");
                return result;
            }
            case "/beauty_ssm/desSite/get": {
                JSONObject site = find(sites(), "siteName", p.get("siteName"));
                if (site == null) {
                    return error("网点不存在");
                }
                JSONObject data = new JSONObject(true);
                data.put("DESTINATION_NAME", site.getString("destination"));
                data.put("SITE_NAME", site.getString("center"));
                return ok(data);
            }
            case "/v3/geocode/geo":
                return geocode(str(p.get("address")));
            case "/appsetting/getSettings": {
                JSONObject flags = seed.getJSONObject("settings").getJSONObject(str(p.get("siteCodeId")));
                return flags == null ? error("网点不存在") : ok(flags);
            }
            case "/lbpic/daytip/listPage":
                return dayTips(number(p.get("pindex"), 1), number(p.get("psize"), 10));
            case "/lbpic/daytip/searchDetail": {
                JSONObject tip = find(seed.getJSONArray("tips"), "id", p.get("id"));
                return tip == null ? other(0, "该提醒不存在", null, null) : other(1, "成功", tip, null);
            }
            default:
                return null;
        }
    }

    /** bridge/dispose.json: the methodId names the query; data is the sent map, or an array of one. */
    private static Object bridge(String methodId, String data) {
        if ("k8uploadBill".equals(methodId)) {
            return ok(upload(JSON.parseArray(data)));
        }
        Object parsed = data.isEmpty() ? null : JSON.parse(data);
        JSONObject d = parsed instanceof JSONArray ? ((JSONArray) parsed).getJSONObject(0) : (JSONObject) parsed;
        if (d == null) {
            d = new JSONObject();
        }
        switch (methodId) {
            case "k8qrySiteSend":
                return ok(siteSend(d));
            case "k8qrySiteMessage":
            case "k8qrySiteMessageByName": {
                JSONObject site = d.containsKey("site") ? find(sites(), "siteName", d.getString("site"))
                        : find(sites(), "siteCode", d.getString("siteCode"));
                return site == null ? error("网点不存在") : ok(one(site));
            }
            case "k8qrySiteInfo":
                return ok(sites());
            case "k8qrySiteElectronicLimit": {
                JSONObject site = find(sites(), "siteName", d.getString("site"));
                if (site == null) {
                    return ok(new JSONArray());
                }
                JSONObject quota = new JSONObject(true);
                quota.put("site", site.getString("siteName"));
                quota.put("empName", d.getString("empName"));
                quota.put("leftSub", site.getIntValue("leftSub"));
                return ok(one(quota));
            }
            case "k8qryBalanceAccount": {
                String site = str(d.getString("rec")).isEmpty() ? d.getString("ownsite") : d.getString("rec");
                JSONObject account = find(seed.getJSONArray("accounts"), "site", site);
                return ok(account == null ? new JSONObject() : account);
            }
            case "qryOverWeightFee": {
                if (find(sites(), "siteName", d.getString("dispatchSite")) == null) {
                    return error("派送网点不存在");
                }
                // The freight for the whole weight: the most that may be collected on delivery.
                JSONObject freight = seed.getJSONObject("freight");
                double further = Math.max(0, Math.ceil(d.getDoubleValue("weight")) - 1);
                return ok(freight.getDoubleValue("firstKg") + further * freight.getDoubleValue("perKg"));
            }
            case "k8searchBill": {
                JSONObject bill = find(seed.getJSONArray("bills"), "billCode", d.getString("billCode"));
                return ok(bill == null ? new JSONObject() : bill);
            }
            case "qryBillIssued":
                return find(seed.getJSONArray("bills"), "billCode", d.getString("billCode")) == null
                        ? error("单号未下发") : ok(null);
            case "k8qryBaseData":
                return baseData(d);
            case "qryCustomerDisp":
                // The customer query of the waybill entry screen: the site's customers holding the keyword.
                d.put("type", "customers");
                return baseData(d);
            default:
                return error("未知的接口: " + methodId);
        }
    }

    /** Province list, a province's cities, a city's sites, or sites by name / dispatch range. */
    private static JSONArray siteSend(JSONObject d) {
        JSONArray result = new JSONArray();
        if (d.containsKey("cityName") || d.containsKey("siteName") || d.containsKey("dispatchRange")) {
            for (Object o : sites()) {
                JSONObject site = (JSONObject) o;
                if (d.containsKey("cityName") ? site.getString("city").equals(d.getString("cityName"))
                        : site.getString("siteName").contains(str(d.getString("siteName")))
                        && site.getString("dispatchRange").contains(str(d.getString("dispatchRange")))) {
                    result.add(site);
                }
            }
            return result;
        }
        String province = d.getString("province");
        Set<String> names = new LinkedHashSet<String>();
        for (Object o : sites()) {
            JSONObject site = (JSONObject) o;
            if (province == null) {
                names.add(site.getString("province"));
            } else if (province.equals(site.getString("province"))) {
                names.add(site.getString("city"));
            }
        }
        for (String name : names) {
            JSONObject item = new JSONObject();
            item.put(province == null ? "province" : "city", name);
            result.add(item);
        }
        return result;
    }

    /** Stores each new bill; per bill code "1" stored, "2" known already, "-1" no code or unknown site. */
    private static JSONObject upload(JSONArray bills) {
        JSONObject result = new JSONObject(true);
        for (Object o : bills) {
            JSONObject sent = (JSONObject) o;
            String code = str(sent.getString("billCode"));
            String dispatchSite = str(sent.getString("dispatchSite"));
            if (code.isEmpty() || !dispatchSite.isEmpty() && find(sites(), "siteName", dispatchSite) == null) {
                result.put(code, "-1");
            } else if (find(seed.getJSONArray("bills"), "billCode", code) != null) {
                result.put(code, "2");
            } else {
                JSONObject bill = new JSONObject(true);
                bill.putAll(sent);
                for (int i = 0; i < BILL_FIELDS.length; i += 2) {
                    Object value = bill.remove(BILL_FIELDS[i]);
                    if (value != null) {
                        bill.put(BILL_FIELDS[i + 1], value);
                    }
                }
                seed.getJSONArray("bills").add(bill);
                JSONObject site = find(sites(), "siteName", sent.getString("scanSite"));
                if (site != null && "1".equals(sent.getString("blElectronic"))) {
                    site.put("leftSub", site.getIntValue("leftSub") - number(sent.getString("count"), 1));
                }
                result.put(code, "1");
            }
        }
        return result;
    }

    /** A named list of seed "base": entries must equal each sent field they carry and contain "keyword". */
    private static Object baseData(JSONObject d) {
        JSONArray list = seed.getJSONObject("base").getJSONArray(str(d.getString("type")));
        if (list == null) {
            return error("没有该基础数据");
        }
        JSONArray result = new JSONArray();
        for (Object o : list) {
            JSONObject entry = (JSONObject) o;
            boolean match = entry.values().toString().contains(str(d.getString("keyword")));
            for (String key : d.keySet()) {
                String value = str(d.getString(key));
                if (!value.isEmpty() && entry.containsKey(key) && !value.equals(entry.getString(key))) {
                    match = false;
                }
            }
            if (match) {
                result.add(entry);
            }
        }
        return ok(result);
    }

    private static JSONArray orders(Map<String, String> p) {
        JSONArray matched = new JSONArray();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if ((p.get("opstat") == null || p.get("opstat").equals(order.getString("opstat")))
                    && order.getString("billcode").contains(str(p.get("billcode")))) {
                matched.add(order);
            }
        }
        return page(matched, number(p.get("currentPage"), 1), number(p.get("pageSize"), 10));
    }

    private static JSONObject dayTips(int pindex, int psize) {
        JSONArray tips = seed.getJSONArray("tips");
        JSONObject page = new JSONObject(true);
        page.put("pindex", pindex);
        page.put("psize", psize);
        page.put("pcount", tips.size());
        return other(1, "成功", page(tips, pindex, psize), page);
    }

    /** Geocoder form: the seed area whose district, or else city, the address names. */
    private static JSONObject geocode(String address) {
        JSONArray geocodes = new JSONArray();
        for (String level : new String[]{"district", "city"}) {
            for (Object o : seed.getJSONObject("base").getJSONArray("areas")) {
                JSONObject area = (JSONObject) o;
                if (geocodes.isEmpty() && address.contains(area.getString(level))) {
                    geocodes.add(area);
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("status", "1");
        result.put("count", String.valueOf(geocodes.size()));
        result.put("geocodes", geocodes);
        return result;
    }

    /** The site whose district, or else city, the address names; null if none. */
    private static JSONObject siteForAddress(String address) {
        for (String level : new String[]{"district", "city"}) {
            for (Object o : sites()) {
                JSONObject site = (JSONObject) o;
                if (address.contains(site.getString(level))) {
                    return site;
                }
            }
        }
        return null;
    }

    private static JSONObject destination(JSONObject site) {
        JSONObject result = new JSONObject(true);
        if (site != null) {
            result.put("desSite", site.getString("siteName"));
            result.put("desSiteName", site.getString("center"));
            result.put("desSiteDes", site.getString("destination"));
        }
        return result;
    }

    private static JSONArray page(JSONArray list, int index, int size) {
        int from = Math.max(0, Math.min(list.size(), (index - 1) * size));
        return new JSONArray(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JSONArray sites() {
        return seed.getJSONArray("sites");
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray one(Object item) {
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    private static JSONObject ok(Object data) {
        JSONObject result = new JSONObject(true);
        result.put("errorcode", "0000");
        result.put("errormsg", "成功");
        result.put("data", data);
        return result;
    }

    private static JSONObject error(String message) {
        JSONObject result = new JSONObject(true);
        result.put("errorcode", "0001");
        result.put("errormsg", message);
        return result;
    }

    /** Envelope of the picture host, as bean.json.BaseOther reads it. */
    private static JSONObject other(int status, String msg, Object data, Object page) {
        JSONObject result = new JSONObject(true);
        result.put("status", status);
        result.put("msg", msg);
        result.put("data", data);
        result.put("page", page);
        return result;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(String text) {
        return text == null ? "" : text;
    }
}
