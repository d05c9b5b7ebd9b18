/* Part of the stand-in for the app's server (see StandInServer): the answers, their state and the seed data. */
package sisp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answers of the stand-in server ({@link StandInServer}): its state, seeded from seed.json, the
 * accounts and tokens, and the queries and writes behind {@code /sisp/iface/<module>/<method>},
 * described as data in {@link #QUERIES}, {@link #WRITES} and {@link #H5}. Records are string maps;
 * each answer has the JSON shape of the bean the app reads it into.
 */
final class Api {

    /** One record: field name to value. */
    static final class Rec extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        Rec() {
        }

        Rec(Map<String, String> m) {
            super(m);
        }
    }

    /*
     * Queries: path (a segment in braces is a path parameter) -> collection, spec. Spec words:
     *   token            a known tokenId (URL, params or body) is needed, else statusCode "401"
     *   person=F         records whose field F is the id-card number the request sends (sfzh, idNo,
     *                    cardId, cernum or identityCardNo), else the token's; a name sent (xm, name or
     *                    persName) must be that person's
     *   user=F           records whose field F is the request's userId, else the token's appUserId
     *   when=P:V         the row answers only when parameter P is V
     *   fix=F:V          field F must be V
     *   eq=P:F, like=P:F parameter P, when sent, equals / is contained in field F
     *   any=P:F1|F2      parameter P is one of the comma-separated values of field F1 or F2
     *   days=P:F[:A|B|C] date field F lies from today to today + 7, 30 or 90 days (else A, B or C) for
     *                    P = 1, 2 or 3
     *   range=F:FROM,TO  the leading digits of field F lie within the digits of parameters FROM..TO
     *                    (yyyyMM, yyyy-MM, yyyyMMdd or yyyy: as many digits as the request sends)
     *   join=C1|C2:K     add the fields of the record of C1 (else C2) whose id is field K; none, no row
     *   hook=N           computed fields (handIn, fairStatus)
     *   as=A:F           answer field A repeats field F
     *   uniq=F           one row per value of F
     *   shape=           page: data{count,pageNo,pageSize,data[]}; total: total, data[] (both paged by
     *                    pageno/pagesize); list: data[]; one: data{} or null (none=C: statusCode C when
     *                    there is none); sum: data{A: the sum of F for each sum=A:F, sfzh, xm}
     */
    static final String[][] QUERIES = {
        {"card/getCardProgress", "cards", "token person=sfzh shape=one none=201 as=statusCode:step,xm:name"},
        {"platfrom/getBalance", "cards", "token person=sfzh shape=one"},
        {"platfrom/getDetails", "cardTrans", "token person=sfzh range=transDate:stDate,endDate shape=page"},
        {"rest/getEIPaymentBasicInfo", "payments", "token person=sfzh fix=xz:EI range=ssq:ksny,jsny shape=sum sum=grjnhj:grjn,dwjnhj:dwjn,jnze:jnze"},
        {"rest/getMIPaymentBasicInfo", "payments", "token person=sfzh fix=xz:MI range=ssq:ksny,jsny shape=sum sum=grjnhj:grjn,dwjnhj:dwjn,jnze:jnze"},
        {"rest/getUEIPaymentBasicInfo", "payments", "token person=sfzh fix=xz:UEI range=ssq:ksny,jsny shape=sum sum=grjnhj:grjn,dwjnhj:dwjn,jnze:jnze"},
        {"rest/getEIIPaymentBasicInfo", "payments", "token person=sfzh fix=xz:EII range=ssq:ksny,jsny shape=sum sum=grjnhj:grjn,dwjnhj:dwjn,jnze:jnze"},
        {"rest/getBIPaymentBasicInfo", "payments", "token person=sfzh fix=xz:BI range=ssq:ksny,jsny shape=sum sum=grjnhj:grjn,dwjnhj:dwjn,jnze:jnze"},
        {"rest/getEIPaymentRecord", "payments", "token person=sfzh fix=xz:EI range=ssq:ksny,jsny shape=page"},
        {"rest/getMIPaymentRecord", "payments", "token person=sfzh fix=xz:MI range=ssq:ksny,jsny shape=page"},
        {"rest/getUEIPaymentRecord", "payments", "token person=sfzh fix=xz:UEI range=ssq:ksny,jsny shape=page"},
        {"rest/getEIIPaymentRecord", "payments", "token person=sfzh fix=xz:EII range=ssq:ksny,jsny shape=page"},
        {"rest/getBIPaymentRecord", "payments", "token person=sfzh fix=xz:BI range=ssq:ksny,jsny shape=page"},
        {"rest/getMedicalPayRecord", "medicalPay", "token person=sfzh range=aae003:ksny,jsny shape=page"},
        {"rest/getCityMedicalPayRecord", "cityMedicalPay", "token person=sfzh range=aae003:aae001 shape=page as=aae135:sfzh"},
        {"rest/getMIaccount", "miAccount", "token person=sfzh range=ssny:ksny,jsny shape=page"},
        {"rest/getYanglaoPayRecord", "pensionPay", "token person=sfzh range=ssyf:ksny,jsny shape=page"},
        {"rest/getUEIPay", "ueiPay", "token person=sfzh range=ssny:ksny,jsny shape=page"},
        {"rest/getInsuredInfo", "cards", "token person=sfzh shape=one as=xm:name,xb:sex,mz:ethnic,csrq:birthday"},
        {"rest/getBasicInsuredInfo", "insurances", "token person=sfzh shape=page"},
        {"rest/getIncureTypeList", "insurances", "token person=sfzh shape=list as=aae140:cbxz"},
        {"rest/getCityHospitalList", "hospitals", "token fix=scope:city like=akb021_24:name,aab034_24:address,aka101_24:level shape=page as=akb020_24:id,akb021_24:name"},
        {"rest/getCityHospitalDetail", "hospitals", "token eq=akb020_25:id shape=page as=akb021_25:name,ake101_25:level,aae007_25:address,ddlx_25:type"},
        {"rest/getProvinceHospitalList", "hospitals", "token fix=scope:province like=akb021_22:name,aab034_22:area shape=page as=akb020_22:id,akb021_22:name"},
        {"rest/getProvinceHospitalDetail", "hospitals", "token eq=akb020_23:id shape=page as=akb021_23:name,ake101_23:level,aae007_23:address"},
        {"score/getWubaobuteiList", "subsidies", "token person=sfzh fix=kind:wubao range=month:startTime,endTime shape=page"},
        {"score/getDibaobuteiList", "subsidies", "token person=sfzh fix=kind:dibao range=month:startTime,endTime shape=page"},
        {"score/getYiliaojiuzujinList", "subsidies", "token person=sfzh fix=kind:yiliao range=month:startTime,endTime shape=page"},
        {"score/getLinshijiuzuList", "subsidies", "token person=sfzh fix=kind:linshi range=month:startTime,endTime shape=page"},
        {"score/getPharmacyInfo", "pharmacies", "token like=name:pharmacyName,area:address shape=list"},
        {"score/getRenSheInfo", "socialOrgs", "token like=area:address shape=list"},
        {"score/getOrganizationList", "trainOrgs", "token like=address:schoolAddress,organization:organization shape=page"},
        {"score/getClassInfo", "trainClasses", "token like=schoolName:schoolName,vocationalLevel:vocationalLevel days=dateType:startDate:30|90|180 shape=page"},
        {"score/getTrainingCourse", "courses", "token like=courseName:courseName days=dateType:classStart:30|90|180 shape=page"},
        {"score/getLabourArbitrationInfo", "arbitrations", "token person=cardId eq=caseNo:caseNo shape=one"},
        {"score/getHighTechScore", "highTechScores", "token person=cardId shape=list"},
        {"score/getTechnicalScore", "techScores", "token person=cardId shape=list"},
        {"score/getMajorInfo", "majorRecords", "token person=cardId shape=list"},
        {"zqlabour/getSkillIdentifyList", "skillCerts", "token person=sidcard shape=list"},
        {"zqlabour/getRetireInfo", "retirees", "token person=identityCardNo shape=list"},
        {"zqlabour/getNinePeopleInfo", "ninePeople", "token person=identityCardNo shape=one"},
        {"zqlabour/getLabourArbitrationInfo", "healthDocs", "token person=sfzh shape=one"},
        {"bank/getBankName", "banks", "token uniq=yhmc shape=list"},
        {"bank/getBankArea", "banks", "token eq=yhmc:yhmc uniq=wdqy shape=list"},
        {"bank/getBankData", "banks", "token eq=yhmc:yhmc,wdqy:wdqy shape=list"},
        {"government/queryGovernmentInfo", "news", "when=msType:0 like=name:title range=createTime:ksny,jsny shape=page"},
        {"government/queryGovernmentInfo", "news", "eq=msType:msType like=name:title range=createTime:ksny,jsny shape=page"},
        {"info/getInfo", "careerNews", "token eq=id:id shape=total"},
        {"jobFair/getJobFairList", "jobFairs", "token hook=fairStatus eq=status:status like=name:name shape=total"},
        {"jobFair/getFairCoList", "fairCompanies", "token eq=fairId:fairId shape=total"},
        {"jobFair/getCoPosList", "fairPositions", "token eq=coId:coId shape=total"},
        {"coJob/getJobList", "jobs", "token hook=handIn any=areaId:areaId,industryCategory:industryCategory,functionCategory:functionCategory like=name:name eq=workingSeniority:workingSeniority,education:education,salary:salary shape=total"},
        {"coJob/getCategory/{kind}/{parentId}", "categories", "token eq=kind:kind,parentId:parentId shape=list"},
        {"coJob/getResume/{userId}", "resumes", "token user=userId shape=one"},
        {"coJob/getResDelList", "userJobs", "token user=userId fix=kind:send join=jobs|fairPositions:jobId uniq=jobId as=jobName:name shape=total"},
        {"villageJob/getProtocol", "protocols", "token user=userId shape=one"},
        {"villageJob/getJobType", "jobTypes", "token shape=list"},
        {"villageJob/getLabourList", "labours", "when=type:2 token user=userId shape=total"},
        {"villageJob/getLabourList", "labours", "token eq=wageWay:wageWay any=jobType:jobType,areaId:cityId|districtId|townId|villageId days=expiryDate:expiryDate shape=total"},
        {"villageJob/getHireList", "hires", "when=type:2 token user=userId shape=total"},
        {"villageJob/getHireList", "hires", "token eq=wageWay:wageWay any=jobType:jobType,areaId:cityId|districtId|townId|villageId days=expiryDate:expiryDate shape=total"},
        {"villageJob/getLabourDetail", "labours", "token eq=id:id shape=one"},
        {"villageJob/getHireDetail", "hires", "token eq=id:id shape=one"},
        {"villageJob/getLabourHis", "signups", "token user=originator join=hires:recruitId shape=total"},
    };

    /*
     * Writes (all need a token): path -> collection, spec. The request's fields become the record.
     *   op=update   change the record whose id the request sends (the token's user's); otherwise add a
     *               record with a new id and createTime, the token's appUserId in the user field if empty
     *   user=F      the owner's field          fix=F:V  set field F to V
     *   hook=N      derived fields (also given to the seeded records)
     *   uniq=F1,F2  a record with the same fields refuses the add: statusCode "201", message dup=
     *   msg=        the message on success
     */
    static final String[][] WRITES = {
        {"villageJob/agreeProtocol", "protocols", "user=userId uniq=userId msg=已同意服务协议 dup=您已同意过服务协议"},
        {"villageJob/addLabour", "labours", "user=userId hook=rural msg=发布成功"},
        {"villageJob/updateLabour", "labours", "op=update user=userId hook=rural msg=修改成功"},
        {"villageJob/addHire", "hires", "user=userId hook=rural msg=发布成功"},
        {"villageJob/updateHire", "hires", "op=update user=userId hook=rural msg=修改成功"},
        {"villageJob/hire", "invitations", "user=originator uniq=originator,recruitId msg=邀请已发送 dup=您已邀请过该求职者"},
        {"villageJob/labour", "signups", "user=originator uniq=originator,recruitId msg=报名成功 dup=您已报名过该招工"},
        {"coJob/addResume", "resumes", "user=userId uniq=userId hook=resume msg=简历保存成功 dup=简历已存在"},
        {"coJob/updateResume", "resumes", "op=update user=userId hook=resume msg=简历保存成功"},
        {"coJob/sendResume", "userJobs", "user=userId fix=kind:send uniq=userId,jobId,kind msg=投递成功 dup=您已投递过该职位"},
        {"coJob/jobCollection", "userJobs", "user=userId fix=kind:collect uniq=userId,jobId,kind msg=收藏成功 dup=您已收藏过该职位"},
    };

    /** H5 pages: path -> collections (by the request's id), title field, date field, label:field lines.
     *  Any other /h5/NAME.html is the "pages" record NAME. */
    static final String[][] H5 = {
        {"/h5/info_default.html", "news", "title", "createTime", ""},
        {"/h5/jobManagement/html/job-detail.html", "jobs|fairPositions", "name", "updateTime", "coName:招聘单位,address:工作地点,salaryMin:最低月薪（元）,salaryMax:最高月薪（元）"},
        {"/h5/jobManagement/html/fairjob-detail.html", "fairPositions", "name", "updateTime", "coName:招聘单位,address:工作地点,salaryMin:最低月薪（元）,salaryMax:最高月薪（元）"},
        {"/h5/jobManagement/html/information.html", "careerNews", "title", "createTime", ""},
    };

    private static final String[] ID_KEYS = {"sfzh", "idNo", "cardId", "cernum", "identityCardNo"}, NAME_KEYS = {"xm", "name", "persName"};
    private static final Pattern DAY = Pattern.compile("\\{d([+-]\\d+)?\\}");
    private static final List<Rec> NONE = Collections.emptyList();

    private final Map<String, List<Rec>> colls = new HashMap<>();
    private final List<Rec> accounts = new ArrayList<>();
    private final Map<String, Rec> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();   // mobile -> the last SMS code issued
    private final Map<String, Set<String>> sent = new HashMap<>(); // tokenId -> ids of the messages that login got (pulled or pushed)
    private final Rec version;
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000;                                     // the last id given

    Api(Path seed) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        version = flat(root.getAsJsonObject("version"), 0);
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            Rec a = flat(e.getAsJsonObject(), 0);
            a.put("password", md5(a.get("password")));
            accounts.add(a);
            seq = Math.max(seq, num(a.get("appUserId"), 0));
        }
        for (Map.Entry<String, JsonElement> c : root.getAsJsonObject("collections").entrySet()) {
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                expand(e.getAsJsonObject(), coll(c.getKey()));
            }
        }
        for (String[] w : WRITES) {   // new ids follow the seed's; seeded records get the fields a write derives
            Map<String, String> o = opts(w[2]);
            for (Rec r : coll(w[1])) {
                seq = Math.max(seq, num(r.get("id"), 0));
                Rec owner = account("appUserId", r.get(o.get("user")));
                if (owner != null) hook(o.get("hook"), r, r, owner);
            }
        }
    }

    /** One record, or one per month/day of its "$each" range, newest first. */
    private static void expand(JsonObject o, List<Rec> out) {
        if (!o.has("$each")) {
            out.add(flat(o, 0));
            return;
        }
        String[] span = o.get("$each").getAsString().split("-");
        boolean days = span[0].length() == 8;
        LocalDate from = date(span[0]), d = date(span[1]);
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(o.has("$fmt") ? o.get("$fmt").getAsString() : days ? "yyyyMMdd" : "yyyyMM");
        for (int i = 0; !d.isBefore(from); i++, d = days ? d.minusDays(1) : d.minusMonths(1)) {
            Rec r = flat(o, i);
            r.remove("$each");
            r.remove("$fmt");
            r.put(r.remove("$as"), d.format(fmt));
            out.add(r);
        }
    }

    private static LocalDate date(String digits) {
        return LocalDate.parse(digits.length() == 6 ? digits + "01" : digits, DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A seed object as strings: an array gives its (i mod size)th value, "{i}" is i + 1, "{d+N}" a date. */
    private static Rec flat(JsonObject o, int i) {
        Rec r = new Rec();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            v = v.isJsonArray() ? v.getAsJsonArray().get(i % v.getAsJsonArray().size()) : v;
            Matcher m = DAY.matcher(v.getAsString().replace("{i}", String.valueOf(i + 1)));
            StringBuffer b = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(b, LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
            }
            r.put(e.getKey(), m.appendTail(b).toString());
        }
        return r;
    }

    // ------------------------------------------------------------------ dispatch

    /** The answer to /sisp/iface/{rel}; p holds the URL's and the body's parameters. Null: no such endpoint. */
    synchronized Object handle(String rel, Map<String, String> p, String host) {
        Rec acc = tokens.get(p.get("tokenId"));
        switch (rel) {
            case "appUser/getCode": return getCode(p);
            case "appUser/userRegedit": return register(p);
            case "appUser/userLogin": return login(p);
            case "appUser/updatePassword": return updatePassword(p, acc);
            case "appUser/modifyMobile": return acc == null ? noToken() : modifyMobile(p, acc);
            case "appUser/queryVersion": return queryVersion(p, host);
            case "appUser/comparePhoto": return acc == null ? noToken() : comparePhoto(p, acc);
            case "card/getCardAllInfo": return acc == null ? noToken() : cardInfo(p, acc);
            case "government/getAllMsg": return acc == null ? noToken() : allMessages(p, acc);
            default:
        }
        for (String[] w : WRITES) {
            if (w[0].equals(rel)) return acc == null ? noToken() : write(w[1], opts(w[2]), p, acc);
        }
        for (String[] q : QUERIES) {
            Map<String, String> o = opts(q[2]), pp = match(q[0], rel, p, o.get("when"));
            if (pp != null) return o.containsKey("token") && acc == null ? noToken() : query(q[1], o, pp, acc);
        }
        return null;
    }

    /** The request's parameters plus the path's, when the path and the row's "when" fit; else null. */
    private static Map<String, String> match(String pattern, String rel, Map<String, String> p, String when) {
        String[] a = pattern.split("/"), b = rel.split("/", -1);
        Map<String, String> pp = new HashMap<>(p);
        for (int i = 0; i < a.length && a.length == b.length; i++) {
            if (a[i].startsWith("{")) pp.put(a[i].substring(1, a[i].length() - 1), b[i]);
            else if (!a[i].equals(b[i])) return null;
        }
        String[] w = when == null ? null : when.split(":");
        return a.length != b.length || w != null && !w[1].equals(pp.get(w[0])) ? null : pp;
    }

    private static Map<String, String> opts(String spec) {
        Map<String, String> o = new HashMap<>();
        for (String word : spec.split(" ")) {
            int i = word.indexOf('=');
            o.put(i < 0 ? word : word.substring(0, i), i < 0 ? "" : word.substring(i + 1));
        }
        return o;
    }

    private static List<String[]> pairs(String list) {
        List<String[]> r = new ArrayList<>();
        for (String s : list == null || list.isEmpty() ? new String[0] : list.split(",")) {
            r.add(s.split(":", 2));
        }
        return r;
    }

    // ------------------------------------------------------------------ queries

    private Object query(String coll, Map<String, String> o, Map<String, String> p, Rec acc) {
        List<Rec> src = coll(coll);
        String person = null, user = null;
        if (o.containsKey("person")) {
            person = first(p, ID_KEYS).isEmpty() && acc != null ? acc.get("cardId") : first(p, ID_KEYS);
            String name = first(p, NAME_KEYS);
            Rec card = find("cards", "sfzh", person);
            if (person.isEmpty() || !name.isEmpty() && card != null && !name.equals(card.get("name"))) src = NONE;
        }
        if (o.containsKey("user")) {
            user = str(p.get("userId")).isEmpty() && acc != null ? acc.get("appUserId") : str(p.get("userId"));
        }
        List<Rec> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Rec rec : src) {
            if (person != null && !person.equals(rec.get(o.get("person"))) || user != null && !user.equals(rec.get(o.get("user")))) continue;
            Rec r = o.containsKey("join") ? join(o.get("join"), rec) : new Rec(rec);
            if (r == null) continue;
            hook(o.get("hook"), r, p, acc);
            if (!matches(o, r, p)) continue;
            for (String[] a : pairs(o.get("as"))) {
                r.put(a[0], r.get(a[1]));
            }
            if (!o.containsKey("uniq") || seen.add(str(r.get(o.get("uniq"))))) out.add(r);
        }
        return shape(o, out, p, person);
    }

    private static boolean matches(Map<String, String> o, Rec r, Map<String, String> p) {
        for (String[] f : pairs(o.get("fix"))) {
            if (!f[1].equals(r.get(f[0]))) return false;
        }
        for (String[] f : pairs(o.get("eq"))) {
            if (!str(p.get(f[0])).isEmpty() && !p.get(f[0]).equals(r.get(f[1]))) return false;
        }
        for (String[] f : pairs(o.get("like"))) {
            if (!str(r.get(f[1])).contains(str(p.get(f[0])))) return false;
        }
        for (String[] f : pairs(o.get("any"))) {
            String v = str(p.get(f[0])).trim();
            boolean hit = v.isEmpty();
            for (String field : f[1].split("\\|")) {
                hit |= Arrays.asList(str(r.get(field)).split("[,\\s]+")).contains(v);
            }
            if (!hit) return false;
        }
        for (String[] f : pairs(o.get("days"))) {
            String[] w = (f[1] + ":7|30|90").split(":");   // field, windows
            int n = Arrays.asList("1", "2", "3").indexOf(str(p.get(f[0]))), days = n < 0 ? 0 : Integer.parseInt(w[1].split("\\|")[n]);
            String d = str(r.get(w[0])), today = LocalDate.now().toString();
            if (n >= 0 && (d.compareTo(today) < 0 || d.compareTo(LocalDate.now().plusDays(days).toString()) > 0)) return false;
        }
        String[] f = str(o.get("range")).split("[:,]");   // field, from[, to]
        String from = digits(p.get(f[f.length > 1 ? 1 : 0])), to = digits(p.get(f[f.length - 1])), d = digits(r.get(f[0]));
        d = d.substring(0, Math.min(d.length(), Math.max(from.length(), to.length())));
        return f.length < 2 || (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    private Rec join(String spec, Rec rec) {
        String[] f = spec.split(":");
        for (String coll : f[0].split("\\|")) {
            Rec other = find(coll, "id", rec.get(f[1]));
            if (other != null) {
                Rec r = new Rec(rec);
                r.putAll(other);
                return r;
            }
        }
        return null;
    }

    private Object shape(Map<String, String> o, List<Rec> out, Map<String, String> p, String person) {
        Map<String, Object> m = reply("200", out.isEmpty() ? "暂无数据" : "查询成功");
        String shape = o.get("shape");
        if ("one".equals(shape)) {
            if (out.isEmpty() && o.containsKey("none")) m.put("statusCode", o.get("none"));
            m.put("data", out.isEmpty() ? null : out.get(0));
        } else if ("sum".equals(shape)) {
            Rec s = new Rec(), card = find("cards", "sfzh", person);
            for (String[] f : pairs(o.get("sum"))) {
                BigDecimal t = BigDecimal.ZERO;
                for (Rec r : out) {
                    t = t.add(new BigDecimal(str(r.get(f[1])).isEmpty() ? "0" : r.get(f[1])));
                }
                s.put(f[0], t.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
            s.put("sfzh", person);
            s.put("xm", card == null ? "" : card.get("name"));
            m.put("message", "查询成功");
            m.put("data", s);
        } else if ("list".equals(shape)) {
            m.put("data", out);
        } else {
            int size = num(p.get("pagesize"), 0), no = Math.max(1, num(p.get("pageno"), 1));
            List<Rec> page = size <= 0 ? out : out.subList(Math.min(out.size(), (no - 1) * size), Math.min(out.size(), no * size));
            if ("total".equals(shape)) {
                m.put("total", out.size());
                m.put("data", page);
            } else {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("count", out.size());
                d.put("pageNo", no);
                d.put("pageSize", size <= 0 ? out.size() : size);
                d.put("data", page);
                m.put("data", d);
            }
        }
        return m;
    }

    /** Fields computed when read (query hooks) or written (write hooks). */
    private void hook(String name, Rec r, Map<String, String> p, Rec acc) {
        if ("handIn".equals(name)) {
            String user = str(p.get("userId")).isEmpty() && acc != null ? acc.get("appUserId") : str(p.get("userId"));
            boolean sent = false;
            for (Rec j : coll("userJobs")) {
                sent |= "send".equals(j.get("kind")) && user.equals(j.get("userId")) && str(r.get("id")).equals(j.get("jobId"));
            }
            r.put("handIn", sent ? "1" : "0");
        } else if ("fairStatus".equals(name)) {
            String now = now();
            r.put("status", now.compareTo(str(r.get("beginTime"))) < 0 ? "未开始" : now.compareTo(str(r.get("endTime"))) > 0 ? "已结束" : "进行中");
        } else if ("rural".equals(name)) {
            Rec card = find("cards", "sfzh", acc.get("cardId")), district = find("categories", "id", r.get("districtId"));
            if (card != null) {
                r.put("userName", card.get("name"));
                r.put("certNum", card.get("sfzh"));
            }
            r.put("jobType", str(r.get("jobType")).trim());
            r.put("jobTypeName", names("jobTypes", r.get("jobType").split("[,\\s]+"), "、"));
            r.put("cityId", district == null ? "" : district.get("parentId"));
            r.put("areaName", names("categories", new String[]{r.get("cityId"), r.get("districtId"), r.get("townId"), r.get("villageId")}, " "));
            if (!r.containsKey("publishTime")) r.put("publishTime", LocalDate.now().toString());
        } else if ("resume".equals(name)) {
            Rec card = find("cards", "sfzh", acc.get("cardId"));
            r.put("cardId", str(acc.get("cardId")));
            r.put("name", card == null ? "" : card.get("name"));
        }
    }

    /** The names of the records of coll with these ids, joined. */
    private String names(String coll, String[] ids, String sep) {
        StringBuilder b = new StringBuilder();
        for (String id : ids) {
            Rec r = find(coll, "id", id);
            if (r != null) b.append(b.length() > 0 ? sep : "").append(r.get("name"));
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ writes

    private Object write(String coll, Map<String, String> o, Map<String, String> p, Rec acc) {
        Rec rec, body = new Rec(p);
        body.remove("tokenId");
        body.remove("channelcode");
        String userField = o.get("user");
        if ("update".equals(o.get("op"))) {
            rec = find(coll, "id", p.get("id"));
            if (rec == null || !acc.get("appUserId").equals(rec.get(userField))) return reply("201", "记录不存在");
            body.remove(userField);
            rec.putAll(body);
        } else {
            rec = body;
            if (str(rec.get(userField)).isEmpty()) rec.put(userField, acc.get("appUserId"));
            for (String[] f : pairs(o.get("fix"))) {
                rec.put(f[0], f[1]);
            }
            for (Rec old : o.containsKey("uniq") ? coll(coll) : NONE) {
                boolean same = true;
                for (String f : o.get("uniq").split(",")) {
                    same &= str(rec.get(f)).equals(old.get(f));
                }
                if (same) return reply("201", o.get("dup"));
            }
            rec.put("id", String.valueOf(++seq));
            rec.put("createTime", now());
            coll(coll).add(0, rec);
        }
        rec.put("updateTime", now());
        hook(o.get("hook"), rec, p, acc);
        return reply("200", o.get("msg"), "data", Collections.singletonMap("id", rec.get("id")));
    }

    // ------------------------------------------------------------------ accounts

    private Object getCode(Map<String, String> p) {
        String mobile = str(p.get("mobile")), type = str(p.get("smsType"));
        boolean known = account("mobile", mobile) != null;
        if (!mobile.matches("1\\d{10}")) return reply("201", "手机号码格式不正确");
        if ("1".equals(type) && known) return reply("201", "该手机号已注册");
        if ("2".equals(type) && !known) return reply("201", "该手机号尚未注册");
        if ("3".equals(type) && known) return reply("201", "该手机号已被其他账号使用");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return reply("200", "验证码已发送", "data", Collections.singletonMap("code", code));
    }

    /** True, once, for the last code issued to the mobile. */
    private boolean checkCode(String mobile, String code) {
        return !str(code).isEmpty() && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    private Object register(Map<String, String> p) {
        String mobile = str(p.get("mobile"));
        if (account("mobile", mobile) != null || account("userName", mobile) != null) return reply("201", "该手机号已注册");
        if (str(p.get("password")).isEmpty()) return reply("201", "密码不能为空");
        if (!checkCode(mobile, p.get("checkCode"))) return reply("201", "验证码错误");
        Rec a = new Rec();
        for (String[] kv : new String[][]{{"appUserId", String.valueOf(++seq)}, {"userName", mobile}, {"mobile", mobile},
                {"password", p.get("password")}, {"cardId", ""}, {"name", ""}, {"isCheck", "0"}, {"checkTimes", "3"}, {"createTime", now()}}) {
            a.put(kv[0], kv[1]);
        }
        accounts.add(a);
        return reply("200", "注册成功");
    }

    private Object login(Map<String, String> p) {
        Rec a = account("userName", p.get("userName")) != null ? account("userName", p.get("userName")) : account("mobile", p.get("userName"));
        if (a == null || !a.get("password").equals(p.get("password"))) return reply("201", "用户名或密码错误");
        Rec d = pick(a, "appUserId", "mobile", "name", "cardId", "isCheck"), card = find("cards", "sfzh", a.get("cardId"));
        d.put("photo", a.containsKey("photo") ? a.get("photo") : card == null ? "" : card.get("photo"));
        d.put("tokenId", token());
        tokens.put(d.get("tokenId"), a);
        return reply("200", "登录成功", "data", d);
    }

    /** updateType 1: the token's user with the old password; 3: the SMS code issued to the mobile. */
    private Object updatePassword(Map<String, String> p, Rec acc) {
        String type = str(p.get("updateType")), pwd = str(p.get("newPassword"));
        String mobile = str(p.get("mobile")).isEmpty() ? str(p.get("userName")) : p.get("mobile");
        Rec a = "1".equals(type) ? acc : account("mobile", mobile);
        if (pwd.isEmpty()) return reply("201", "新密码不能为空");
        if ("1".equals(type) && acc == null) return noToken();
        if ("1".equals(type) && !acc.get("password").equals(p.get("oldPassword"))) return reply("201", "原密码不正确");
        if (!"1".equals(type) && !"3".equals(type)) return reply("201", "不支持的修改方式");
        if (a == null) return reply("201", "该手机号尚未注册");
        if ("3".equals(type) && !checkCode(mobile, p.get("checkCode"))) return reply("201", "验证码错误");
        a.put("password", pwd);
        return reply("200", "1".equals(type) ? "密码修改成功" : "密码重置成功");
    }

    private Object modifyMobile(Map<String, String> p, Rec acc) {
        String mobile = str(p.get("mobile"));
        if (account("mobile", mobile) != null) return reply("201", "该手机号已被其他账号使用");
        if (!checkCode(mobile, p.get("checkCode"))) return reply("201", "验证码错误");
        if (acc.get("userName").equals(acc.get("mobile"))) acc.put("userName", mobile);
        acc.put("mobile", mobile);
        return reply("200", "手机号修改成功");
    }

    synchronized String sms(String mobile) {
        return codes.get(mobile);
    }

    synchronized String publishVersion(String v) {
        return version.put("version", v);
    }

    private Object queryVersion(Map<String, String> p, String host) {
        Rec d = new Rec(version);
        if (d.get("address").startsWith("/")) d.put("address", "http://" + host + d.get("address"));
        d.put("systemModel", p.get("systemModel"));
        return reply("200", "查询成功", "data", d);
    }

    /** Identity check, a plain stand-in: it passes when both photos are there and the id card is a known
     *  one of that name, not verified by another account; each failure uses up one of checkTimes. */
    private Object comparePhoto(Map<String, String> p, Rec acc) {
        String sfzh = str(p.get("cardId"));
        Rec card = find("cards", "sfzh", sfzh), owner = verifiedOwner(sfzh);
        String before = str(acc.get("isCheck"));
        Map<String, Object> m;
        if ("4".equals(acc.get("isCheck"))) {
            m = reply("201", "认证次数已用完，请到服务窗口办理");
        } else if (!str(p.get("photo1")).isEmpty() && !str(p.get("photo2")).isEmpty() && card != null
                && card.get("name").equals(p.get("name")) && (owner == null || owner == acc)) {
            acc.put("cardId", sfzh);
            acc.put("name", card.get("name"));
            acc.put("isCheck", "1");
            acc.put("photo", p.get("photo2"));
            m = reply("200", "实名认证成功");
        } else {
            int left = Math.max(0, num(acc.get("checkTimes"), 3) - 1);
            acc.put("checkTimes", String.valueOf(left));
            acc.put("isCheck", left > 0 ? "2" : "4");
            m = reply("201", "人脸比对未通过");
        }
        if (!before.equals(acc.get("isCheck")) && ("1".equals(acc.get("isCheck")) || "4".equals(acc.get("isCheck")))) {
            // the result also goes to the person as a status message (msgType 2: msg 1 passed, 2 not passed)
            Rec msg = new Rec();
            for (String[] kv : new String[][]{{"id", "V" + (++seq)}, {"sfzh", acc.get("cardId")}, {"userId", acc.get("appUserId")}, {"msgType", "2"},
                    {"title", "实名认证结果"}, {"msg", "1".equals(acc.get("isCheck")) ? "1" : "2"}, {"createTime", now()}}) {
                msg.put(kv[0], kv[1]);
            }
            coll("messages").add(msg);
        }
        Rec d = pick(acc, "appUserId", "userName", "mobile", "name", "cardId", "isCheck", "checkTimes");
        d.put("tokenId", p.get("tokenId"));
        m.put("data", d);
        return m;
    }

    private Object cardInfo(Map<String, String> p, Rec acc) {
        String sfzh = str(p.get("sfzh"));
        Rec card = find("cards", "sfzh", sfzh), owner = verifiedOwner(sfzh);
        if (card != null && owner != null && owner != acc) return reply("201", "该身份证已被其他账号实名认证");
        Rec d = card == null ? null : new Rec(card);
        if (d != null) d.put("birthday", d.get("birthday") + " 00:00:00");   // the card record's birth date as a date-time
        return reply("200", card == null ? "未查询到该身份证的社保卡信息" : "查询成功", "data", d);
    }

    private Rec verifiedOwner(String sfzh) {
        for (Rec a : accounts) {
            if (!sfzh.isEmpty() && sfzh.equals(a.get("cardId")) && "1".equals(a.get("isCheck"))) return a;
        }
        return null;
    }

    // ------------------------------------------------------------------ messages

    /** The person's messages not yet sent to this login, as AllMsgBean reads them (type 21 carries its title in name as well). */
    private Object allMessages(Map<String, String> p, Rec acc) {
        String sfzh = str(p.get("cardId")).isEmpty() ? str(acc.get("cardId")) : p.get("cardId");
        List<Rec> out = new ArrayList<>();
        for (Rec msg : coll("messages")) {
            if (mine(msg, sfzh, acc) && sentTo(p.get("tokenId")).add(msg.get("id"))) {
                Rec r = message(msg);
                if ("21".equals(msg.get("msgType"))) r.put("name", msg.get("title"));
                out.add(r);
            }
        }
        return reply("200", out.isEmpty() ? "暂无数据" : "查询成功", "total", out.size(), "data", out);
    }

    /** WebSocket connect: null for an unknown token or another user's, else, as MessageBean JSON, the
     *  person's messages not yet sent to this login. */
    synchronized List<String> connect(String appUserId, String tokenId) {
        Rec acc = tokens.get(tokenId);
        if (acc == null || !acc.get("appUserId").equals(appUserId)) return null;
        List<String> out = new ArrayList<>();
        for (Rec msg : coll("messages")) {
            if (mine(msg, str(acc.get("cardId")), acc) && sentTo(tokenId).add(msg.get("id"))) out.add(StandInServer.GSON.toJson(message(msg)));
        }
        return out;
    }

    private Set<String> sentTo(String tokenId) {
        if (!sent.containsKey(tokenId)) sent.put(tokenId, new HashSet<String>());
        return sent.get(tokenId);
    }

    /** A message is the person's when it is for their id card or for their account. */
    private static boolean mine(Rec msg, String sfzh, Rec acc) {
        return !sfzh.isEmpty() && sfzh.equals(msg.get("sfzh")) || acc.get("appUserId").equals(msg.get("userId"));
    }

    private Rec message(Rec msg) {
        Rec r = pick(msg, "id", "title", "msg", "createTime", "msgType"), card = find("cards", "sfzh", msg.get("sfzh"));
        r.put("wsMsgType", msg.get("msgType"));
        r.put("name", "21".equals(msg.get("msgType")) || card == null ? "" : card.get("name"));
        r.put("cardId", msg.get("sfzh"));
        r.put("status", "1");
        return r;
    }

    // ------------------------------------------------------------------ H5 pages

    /** A plain page built from the record the id names, or null. */
    synchronized String h5(String path, String id) {
        String[] spec = null;
        for (String[] s : H5) {
            if (s[0].equals(path)) spec = s;
        }
        Matcher named = Pattern.compile("/h5/(\\w+)\\.html").matcher(path);
        if (spec == null && named.matches()) {
            spec = new String[]{path, "pages", "title", "", ""};
            id = named.group(1);
        }
        Rec r = null;
        for (String coll : spec == null ? new String[0] : spec[1].split("\\|")) {
            r = r == null ? find(coll, "id", id) : r;
        }
        if (r == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>").append(esc(r.get(spec[2])))
                .append("</title></head><body><h2>").append(esc(r.get(spec[2]))).append("</h2>");
        if (!str(r.get(spec[3])).isEmpty()) b.append("<p style=\"color:#888\">").append(esc(r.get(spec[3]))).append("</p>");
        for (String[] line : pairs(spec[4])) {
            if (!str(r.get(line[0])).isEmpty()) b.append("<p>").append(esc(line[1])).append("：").append(esc(r.get(line[0]))).append("</p>");
        }
        for (String para : str(r.get("content")).split("\n")) {
            b.append("<p>").append(esc(para)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    // ------------------------------------------------------------------ helpers

    private List<Rec> coll(String name) {
        if (!colls.containsKey(name)) colls.put(name, new ArrayList<Rec>());
        return colls.get(name);
    }

    private Rec find(String coll, String field, String value) {
        for (Rec r : coll(coll)) {
            if (!str(value).isEmpty() && value.equals(r.get(field))) return r;
        }
        return null;
    }

    private Rec account(String field, String value) {
        for (Rec a : accounts) {
            if (!str(value).isEmpty() && value.equals(a.get(field))) return a;
        }
        return null;
    }

    private static Rec pick(Rec r, String... fields) {
        Rec d = new Rec();
        for (String f : fields) {
            d.put(f, r.get(f));
        }
        return d;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /** {statusCode, message} plus the given key, value pairs. */
    static Map<String, Object> reply(String code, String message, Object... more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        m.put("message", message);
        for (int i = 0; i + 1 < more.length; i += 2) {
            m.put((String) more[i], more[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> noToken() {
        return reply("401", "登录已失效，请重新登录");
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!str(p.get(k)).trim().isEmpty()) return p.get(k).trim();
        }
        return "";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String digits(String s) {
        return str(s).replaceAll("\\D", "");
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(str(s).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String esc(String s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
