/*
 * Keeps a per-shop cache of commission functions and employees parsed from a config JSON, and
 * builds order commission entries from it. getInstance drops both maps whenever the merchant/shop
 * key changes, and loadConfigJSON refills them. Candidate lookups then filter employees by
 * function, product and strategy availability. buildCommissionList turns a chosen
 * employee-to-strategy map into entries, adding parent-level entries for superiors. The copy
 * methods clone entries and clear order or detail numbers according to the request kind.
 * Availability checks use the current clock and the logged-in user's holidays.
 */
package com.talvatia.pay.saas.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.util.ArrayUtils;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CommissionStrategyInfoModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.EmployeeCommissionInfoModel;
import com.talvatia.pay.saas.model.EmployeeFuncInfoModel;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.utils.PromotionHelp;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton whose maps are LinkedHashMaps, so iteration follows config order; findFuncByUseTo and
 * the candidate lists rely on that order.
 */
public final class CommissionDataManager {
    private static final String TAG = "CommissionDataManager";
    private static final CommissionDataManager INSTANCE = new CommissionDataManager();
    /**
     * Keyed by employee id; a repeated id later in the config replaces the value but keeps the
     * first insertion position.
     */
    private final LinkedHashMap<Long, EmployeeCommissionInfoModel> employeeMap = new LinkedHashMap<>();
    private final LinkedHashMap<Long, EmployeeFuncInfoModel> funcMap = new LinkedHashMap<>();
    /**
     * Cache key the maps were last aligned to; it starts null, so the first getInstance call
     * always runs the clear-and-set branch, even when the key is "".
     */
    private String shopScope;

    public static CommissionDataManager getInstance() {
        // Reconciling scope on every access means data loaded for another merchant or shop is
        // discarded before any caller reads it.
        INSTANCE.ensureShopScope();
        return INSTANCE;
    }

    /**
     * Returns "" when either id is empty, so all incomplete logins share one scope; e.g. mchntCd
     * "M1", shopId "S 2" gives "shopCommissionEmployeeList_M1/S%202", and encoding keeps a "/"
     * inside an id from blurring the separator.
     */
    public static String getShopCacheKey() {
        String mchntCd = LMAppConfig.mchntCd;
        String shopId = LMAppConfig.shopId;
        if (TextUtils.isEmpty(mchntCd) || TextUtils.isEmpty(shopId)) {
            return "";
        }
        return "shopCommissionEmployeeList_" + Uri.encode(mchntCd) + "/" + Uri.encode(shopId);
    }

    /**
     * Shares the instance lock with loadConfigJSON, so a scope reset cannot interleave with a
     * reload.
     */
    private synchronized void ensureShopScope() {
        String scopeId = getShopCacheKey();
        if (!TextUtils.equals(shopScope, scopeId)) {
            employeeMap.clear();
            funcMap.clear();
            shopScope = scopeId;
        }
    }

    /**
     * Clears first, so a null response or a failed parse leaves no config; a missing array leaves
     * its map empty, which makes hasConfig false.
     */
    public synchronized void loadConfigJSON(JSONObject res) {
        employeeMap.clear();
        funcMap.clear();
        if (res == null) {
            return;
        }
        try {
            JSONArray funcArray = res.optJSONArray("funcList");
            JSONArray employeeArray = res.optJSONArray("employeeList");
            // Each array is re-serialised to a string for the generic mapper; the anonymous
            // TypeToken subclass carries the element type.
            List<EmployeeFuncInfoModel> funcList = funcArray == null ? null : ObjectJsonMapper.parseJsonList(funcArray.toString(), new TypeToken<List<EmployeeFuncInfoModel>>() {
            });
            List<EmployeeCommissionInfoModel> employeeList = employeeArray == null ? null : ObjectJsonMapper.parseJsonList(employeeArray.toString(), new TypeToken<List<EmployeeCommissionInfoModel>>() {
            });
            if (funcList != null) {
                for (EmployeeFuncInfoModel func : funcList) {
                    funcMap.put(func.getFuncId(), func);
                }
            }
            if (employeeList != null) {
                for (EmployeeCommissionInfoModel employee : employeeList) {
                    employeeMap.put(employee.getEmployeeId(), employee);
                }
            }
        } catch (Exception e) {
            // Any exception during mapping or insertion, for example a null element in a parsed
            // list, wipes both maps so partial data is not kept.
            employeeMap.clear();
            funcMap.clear();
            XLog.e("CommissionDataManager parse config failed", e);
        }
    }

    /**
     * Both maps must be non-empty; functions without employees count as no config.
     */
    public boolean hasConfig() {
        return !funcMap.isEmpty() && !employeeMap.isEmpty();
    }

    public EmployeeFuncInfoModel findFunc(long funcId) {
        return funcMap.get(funcId);
    }

    /**
     * Returns the first match in config order; a null useTo matches a function whose useTo is also
     * null, because TextUtils.equals treats two nulls as equal.
     */
    public EmployeeFuncInfoModel findFuncByUseTo(String useTo) {
        for (EmployeeFuncInfoModel func : funcMap.values()) {
            if (TextUtils.equals(useTo, func.getUseTo())) {
                return func;
            }
        }
        return null;
    }

    public EmployeeCommissionInfoModel findEmployee(long employeeId) {
        return employeeMap.get(employeeId);
    }

    /**
     * Null, empty or non-numeric ids fall through NumberFormatException to null, e.g. "" or "abc"
     * gives null.
     */
    public EmployeeCommissionInfoModel findEmployee(String employeeId) {
        try {
            return findEmployee(Long.parseLong(employeeId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Ids of zero or below return false without a lookup; otherwise true when any "02" function
     * has at least one candidate for this product.
     */
    public boolean hasGoodsCommission(long productId) {
        return productId > 0 && !getFuncList("02", productId).isEmpty();
    }

    /**
     * Only desks with a reserve record seed entries, taken from the reserving user's id; anything
     * else yields an empty mutable list.
     */
    public List<OrderCommissionModel> getInitialOpenTableCommissionList(DeskInfoModel deskInfoModel) {
        DeskReserveModel deskReserveModel = deskInfoModel == null ? null : deskInfoModel.getDeskReserveModel();
        if (deskReserveModel == null) {
            return new ArrayList<>();
        }
        return getDefaultReserveCommissionList(deskReserveModel.getReserveUsr());
    }

    /**
     * For each "01" function with useTo "1" that the employee is an order-level candidate for,
     * builds entries with the first available strategy. Results across functions are then
     * deduplicated.
     */
    public List<OrderCommissionModel> getDefaultReserveCommissionList(String employeeId) {
        List<OrderCommissionModel> result = new ArrayList<>();
        EmployeeCommissionInfoModel employee = findEmployee(employeeId);
        if (employee == null) {
            return result;
        }
        List<EmployeeFuncInfoModel> funcList = getFuncList("01", 0);
        for (EmployeeFuncInfoModel func : funcList) {
            if (!"1".equals(func.getUseTo())) {
                continue;
            }
            EmployeeCandidate candidate = findCandidate(func.getFuncId(), 0, employee.getEmployeeId());
            if (candidate == null) {
                continue;
            }
            LinkedHashMap<Long, Long> employeeStrategy = new LinkedHashMap<>();
            // Uses the first available strategy, or 0 when the candidate has none; e.g. employee 7
            // with strategies rowId 30 and 31 becomes {7 → 30}.
            employeeStrategy.put(employee.getEmployeeId(), candidate.strategies.isEmpty() ? 0 : candidate.strategies.get(0).getRowId());
            result.addAll(buildCommissionList(0, func, employeeStrategy));
        }
        return deduplicate(result);
    }

    /**
     * Groups visible entries of "01" functions by function name, listing each employee name once
     * per function in first-seen order. Entries whose function or employee is no longer cached are
     * skipped.
     */
    public LinkedHashMap<String, List<String>> getOrderEmployeeNames(List<OrderCommissionModel> commissionList) {
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        if (commissionList == null) {
            return result;
        }
        for (OrderCommissionModel commission : commissionList) {
            if (commission == null || !commission.isVisibleEmployee()) {
                continue;
            }
            EmployeeFuncInfoModel func = findFunc(commission.getFuncId());
            EmployeeCommissionInfoModel employee = findEmployee(commission.getEmployeeId());
            if (func == null || employee == null || !"01".equals(func.getFuncType())) {
                continue;
            }
            List<String> employeeList = result.get(func.getFuncName());
            if (employeeList == null) {
                employeeList = new ArrayList<>();
                result.put(func.getFuncName(), employeeList);
            }
            if (!employeeList.contains(employee.getEmployeeName())) {
                employeeList.add(employee.getEmployeeName());
            }
        }
        return result;
    }

    /**
     * A productId of 0 asks for order-level candidates. Every matching function triggers its own
     * getCandidates call, so the product type lookup repeats per function.
     */
    public List<EmployeeFuncInfoModel> getFuncList(String funcType, long productId) {
        List<EmployeeFuncInfoModel> result = new ArrayList<>();
        for (EmployeeFuncInfoModel func : funcMap.values()) {
            if (!TextUtils.equals(funcType, func.getFuncType())) {
                continue;
            }
            if (!getCandidates(func.getFuncId(), productId).isEmpty()) {
                result.add(func);
            }
        }
        return result;
    }

    /**
     * For productId above 0, keeps "02" employees with at least one available goods strategy, or
     * with no goods strategies but a dated superior strategy. Otherwise keeps "01" employees,
     * including those with no order strategies. Employees whose configured strategies all fail are
     * dropped.
     */
    public List<EmployeeCandidate> getCandidates(long funcId, long productId) {
        List<EmployeeCandidate> result = new ArrayList<>();
        // Product type ids are looked up once per call and reused for every employee; they stay
        // null for order-level queries.
        List<Long> productTypeIds = productId > 0 ? SqliteProductManager.getInstance().getBindProductTypeIdsByProductId(productId) : null;
        for (EmployeeCommissionInfoModel employee : employeeMap.values()) {
            // Each employee record carries a single funcId, so an employee is a candidate for only
            // that function.
            if (employee.getFuncId() != funcId) {
                continue;
            }
            List<CommissionStrategyInfoModel> availableStrategies = new ArrayList<>();
            if (productId > 0) {
                if (!"02".equals(employee.getFuncType())) {
                    continue;
                }
                List<CommissionStrategyInfoModel> strategies = employee.getGoodsStrategyList();
                if (strategies == null || strategies.isEmpty()) {
                    // 没有商品提成规则时，只要存在可用的上级阶梯规则即可
                    if (getParentStrategies(employee).isEmpty()) {
                        continue;
                    }
                } else {
                    for (CommissionStrategyInfoModel strategy : strategies) {
                        if (isStrategyAvailable(strategy, productTypeIds, productId)) {
                            availableStrategies.add(strategy);
                        }
                    }
                    if (availableStrategies.isEmpty()) {
                        continue;
                    }
                }
            } else {
                if (!"01".equals(employee.getFuncType())) {
                    continue;
                }
                List<CommissionStrategyInfoModel> strategies = employee.getOrderStrategyList();
                // A null or empty order strategy list keeps the employee with an empty strategy
                // list instead of dropping them.
                if (strategies != null && !strategies.isEmpty()) {
                    for (CommissionStrategyInfoModel strategy : strategies) {
                        if (isStrategyAvailable(strategy, null, 0)) {
                            availableStrategies.add(strategy);
                        }
                    }
                    if (availableStrategies.isEmpty()) {
                        continue;
                    }
                }
            }
            // The list holds only strategies that passed isStrategyAvailable, never the full
            // configured list.
            result.add(new EmployeeCandidate(employee, availableStrategies));
        }
        return result;
    }

    /**
     * Walks the employee keys in insertion order and skips unknown employees, employees of another
     * function and employees that are no longer candidates. For each one kept, it emits
     * parent-level entries followed by the employee's own entry. For example, employee 5 whose
     * superior 9 has two dated personal strategies yields two parent entries plus one own entry.
     */
    public List<OrderCommissionModel> buildCommissionList(long productId, EmployeeFuncInfoModel func, LinkedHashMap<Long, Long> employeeStrategy) {
        List<OrderCommissionModel> result = new ArrayList<>();
        if (func == null || employeeStrategy == null || employeeStrategy.isEmpty()) {
            return result;
        }
        Set<String> uuidSet = new HashSet<>();
        for (Long employeeId : employeeStrategy.keySet()) {
            // A null key is looked up as id 0.
            EmployeeCommissionInfoModel employee = findEmployee(employeeId == null ? 0 : employeeId);
            if (employee == null || employee.getFuncId() != func.getFuncId()) {
                continue;
            }
            // A null strategy value is treated as 0.
            long strategyId = employeeStrategy.get(employeeId) == null ? 0 : employeeStrategy.get(employeeId);
            EmployeeCandidate candidate = findCandidate(func.getFuncId(), productId, employee.getEmployeeId());
            // && binds tighter than ||, so this skips when there is no candidate, or when the
            // candidate has strategies and the chosen id is not among them.
            if (candidate == null || !candidate.strategies.isEmpty() && !containsStrategy(candidate.strategies, strategyId)) {
                continue;
            }
            // 没有可用规则的销售人员也写入提成列表，规则 id 置为 0
            if (candidate.strategies.isEmpty()) {
                strategyId = 0;
            }
            // Parent entries use levelType 1 and point back to this employee through
            // refEmployeeId.
            List<ParentStrategy> parentStrategies = getParentStrategies(employee);
            for (ParentStrategy parent : parentStrategies) {
                OrderCommissionModel parentCommission = new OrderCommissionModel();
                parentCommission.setStrategyId(parent.strategy.getRowId());
                parentCommission.setFuncId(func.getFuncId());
                parentCommission.setEmployeeId(parent.employee.getEmployeeId());
                parentCommission.setRefEmployeeId(employee.getEmployeeId());
                parentCommission.setLevelType(1);
                // Only parent entries are filtered by getUuid within this call; the own entry is
                // always appended.
                if (uuidSet.add(parentCommission.getUuid())) {
                    result.add(parentCommission);
                }
            }
            OrderCommissionModel commission = new OrderCommissionModel();
            commission.setStrategyId(strategyId);
            commission.setFuncId(func.getFuncId());
            commission.setEmployeeId(employee.getEmployeeId());
            result.add(commission);
        }
        return result;
    }

    /**
     * Recomputes the full candidate list on every call, including the product type lookup, and
     * then scans it linearly.
     */
    private EmployeeCandidate findCandidate(long funcId, long productId, long employeeId) {
        for (EmployeeCandidate candidate : getCandidates(funcId, productId)) {
            if (candidate.employee.getEmployeeId() == employeeId) {
                return candidate;
            }
        }
        return null;
    }

    private boolean containsStrategy(List<CommissionStrategyInfoModel> strategies, long strategyId) {
        for (CommissionStrategyInfoModel strategy : strategies) {
            if (strategy.getRowId() == strategyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Superiors missing from the cache or without a personal strategy list are skipped. Each dated
     * personal strategy yields one pair, so a superior with three gives three. Only
     * isDateAvailable is applied here, with no product-scope check.
     */
    private List<ParentStrategy> getParentStrategies(EmployeeCommissionInfoModel employee) {
        List<ParentStrategy> result = new ArrayList<>();
        if (employee.getSuperEmployeeList() == null) {
            return result;
        }
        for (EmployeeCommissionInfoModel.EmployeeLevelModel parentLevel : employee.getSuperEmployeeList()) {
            EmployeeCommissionInfoModel parentEmployee = findEmployee(parentLevel.getEmployeeId());
            if (parentEmployee == null || parentEmployee.getPersonStrategyList() == null) {
                continue;
            }
            for (CommissionStrategyInfoModel strategy : parentEmployee.getPersonStrategyList()) {
                if (strategy == null || !isDateAvailable(strategy)) {
                    continue;
                }
                result.add(new ParentStrategy(parentEmployee, strategy));
            }
        }
        return result;
    }

    /**
     * The first visible entry whose function reports isOpenTableFunc supplies the cashier id;
     * otherwise the fallback is returned, or "" when it is null.
     */
    public String resolveOpenCashierId(List<OrderCommissionModel> commissionList, String fallbackCashierId) {
        if (commissionList != null) {
            for (OrderCommissionModel item : commissionList) {
                EmployeeFuncInfoModel func = findFunc(item.getFuncId());
                if (item.isVisibleEmployee() && func != null && func.isOpenTableFunc()) {
                    return String.valueOf(item.getEmployeeId());
                }
            }
        }
        return fallbackCashierId == null ? "" : fallbackCashierId;
    }

    /**
     * Nulls are dropped and order is kept; visible entries are always kept, even repeats, while
     * other entries are kept only for the first occurrence of their getUuid.
     */
    public List<OrderCommissionModel> deduplicate(List<OrderCommissionModel> commissionList) {
        List<OrderCommissionModel> result = new ArrayList<>();
        if (commissionList == null) {
            return result;
        }
        Set<String> uuidSet = new HashSet<>();
        for (OrderCommissionModel commission : commissionList) {
            if (commission == null) {
                continue;
            }
            if (commission.isVisibleEmployee() || uuidSet.add(commission.getUuid())) {
                result.add(commission);
            }
        }
        return result;
    }

    /**
     * Stamps every copy with the given detail number, which may be null; the source entries are
     * left untouched.
     */
    public List<OrderCommissionModel> copyForDetail(List<OrderCommissionModel> commissionList, String localDetailNo) {
        List<OrderCommissionModel> result = copyList(commissionList);
        for (OrderCommissionModel commission : result) {
            commission.setThirdDetailNo(localDetailNo);
        }
        return result;
    }

    /**
     * Copies first, so deduplication never alters the caller's list.
     */
    public List<OrderCommissionModel> copyForConfirmOrder(List<OrderCommissionModel> commissionList) {
        return deduplicate(copyList(commissionList));
    }

    public List<OrderCommissionModel> copyForOpenTable(List<OrderCommissionModel> commissionList) {
        return copyFullOrder(commissionList, true);
    }

    public List<OrderCommissionModel> copyForFullOrder(List<OrderCommissionModel> commissionList) {
        return copyFullOrder(commissionList, false);
    }

    /**
     * Keeps only entries whose function is cached and of type "01"; openTableOnly further requires
     * useTo "0" or "1". Visible entries are keyed by function and employee, others by getUuid. A
     * later duplicate overwrites the value but keeps the first position, e.g. two visible entries
     * for function 3 and employee 8 with strategies 10 and 11 collapse to one entry with strategy
     * 11.
     */
    private List<OrderCommissionModel> copyFullOrder(List<OrderCommissionModel> commissionList, boolean openTableOnly) {
        LinkedHashMap<String, OrderCommissionModel> map = new LinkedHashMap<>();
        for (OrderCommissionModel commission : copyList(commissionList)) {
            EmployeeFuncInfoModel func = findFunc(commission.getFuncId());
            if (func == null || !"01".equals(func.getFuncType())) {
                continue;
            }
            if (openTableOnly && !"0".equals(func.getUseTo()) && !"1".equals(func.getUseTo())) {
                continue;
            }
            // Both numbers are cleared, so the copies are no longer tied to any earlier order or
            // detail.
            commission.setThirdDetailNo(null);
            commission.setThirdOrderNo(null);
            String key = commission.isVisibleEmployee() ? "own_" + commission.getFuncId() + "_" + commission.getEmployeeId() : "parent_" + commission.getUuid();
            map.put(key, commission);
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Collects the local commission detail numbers of the added products. It keeps copies of
     * entries whose third detail number matches one of them, then prepares the copies for the
     * request. Non-net orders are also deduplicated.
     */
    public List<OrderCommissionModel> copyForAddedDishes(OrderAddProductParams params, boolean isNetOrder) {
        Set<String> localDetailNoSet = new HashSet<>();
        for (OrderParams.ProductParam productParam : params.detailList) {
            if (productParam != null && !TextUtils.isEmpty(productParam.getLocalCommissionDetailNo())) {
                localDetailNoSet.add(productParam.getLocalCommissionDetailNo());
            }
        }
        List<OrderCommissionModel> selected = new ArrayList<>();
        for (OrderCommissionModel commission : copyList(params.getCommissionCalcList())) {
            if (!TextUtils.isEmpty(commission.getThirdDetailNo()) && localDetailNoSet.contains(commission.getThirdDetailNo())) {
                selected.add(commission);
            }
        }
        List<OrderCommissionModel> result = copyForRequest(selected, isNetOrder);
        return isNetOrder ? result : deduplicate(result);
    }

    /**
     * Builds new objects field by field, so later setters on the copies do not touch the source;
     * null items are dropped and a null source gives an empty list.
     */
    public List<OrderCommissionModel> copyList(List<OrderCommissionModel> source) {
        List<OrderCommissionModel> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (OrderCommissionModel item : source) {
            if (item == null) {
                continue;
            }
            OrderCommissionModel commission = new OrderCommissionModel();
            commission.setStrategyId(item.getStrategyId());
            commission.setFuncId(item.getFuncId());
            commission.setEmployeeId(item.getEmployeeId());
            commission.setRefEmployeeId(item.getRefEmployeeId());
            commission.setLevelType(item.getLevelType());
            commission.setThirdOrderNo(item.getThirdOrderNo());
            commission.setThirdDetailNo(item.getThirdDetailNo());
            result.add(commission);
        }
        return result;
    }

    /**
     * Only non-net orders that carry a list are rewritten, and the list is replaced with a fresh
     * prepared and deduplicated copy.
     */
    public void formatOrderParams(OrderParams params, boolean isNetOrder) {
        if (isNetOrder || params == null || params.getCommissionCalcList() == null) {
            return;
        }
        params.setCommissionCalcList(deduplicate(copyForRequest(params.getCommissionCalcList(), false)));
    }

    /**
     * Unlike copyList, a null source returns null. Net orders get a plain copy. Otherwise every
     * order number is cleared, but detail numbers are cleared only on entries with refEmployeeId
     * above 0, so own entries keep their product link.
     */
    public List<OrderCommissionModel> copyForRequest(List<OrderCommissionModel> source, boolean isNetOrder) {
        if (source == null) {
            return null;
        }
        List<OrderCommissionModel> result = copyList(source);
        if (isNetOrder) {
            return result;
        }
        for (OrderCommissionModel commission : result) {
            if (commission.getRefEmployeeId() > 0) {
                commission.setThirdDetailNo(null);
            }
            commission.setThirdOrderNo(null);
        }
        return result;
    }

    /**
     * Checks in order: null or date-unavailable fails; no product or no type ids passes; scope
     * "00" passes; select type "2" fails. Select type "1" matches by type ids, any other by goods
     * id list. Scope "01" passes when matched and not blacklisted. Scope "02" passes unmatched
     * products. Any other scope fails.
     */
    private boolean isStrategyAvailable(CommissionStrategyInfoModel strategy, List<Long> productTypeIds, long productId) {
        if (strategy == null || !isDateAvailable(strategy)) {
            return false;
        }
        if (productId <= 0 || productTypeIds == null) {
            return true;
        }
        String scope = strategy.getGoodsScope();
        if ("00".equals(scope)) {
            return true;
        }
        if ("2".equals(strategy.getGoodsSelectType())) {
            XLog.d("CommissionDataManager goodsSelectType=2 unsupported, strategyId=" + strategy.getRowId());
            return false;
        }
        boolean productMatched;
        if ("1".equals(strategy.getGoodsSelectType())) {
            productMatched = ArrayUtils.setContains(productTypeIds, strategy.getTypeIdList());
        } else {
            productMatched = ArrayUtils.setContains(strategy.getGoodsIdList(), productId);
        }
        if ("01".equals(scope)) {
            if (!productMatched) {
                return false;
            }
            return !"1".equals(strategy.getHasBlackGoods()) || !ArrayUtils.setContains(strategy.getBlackGoodsIdList(), productId);
        }
        if ("02".equals(scope)) {
            if (!productMatched) {
                return true;
            }
            // For scope "02" a matched product passes only when select type is "1", hasBlackGoods
            // is "1" and the product is blacklisted. E.g. select type "0", goods list [100] and
            // productId 100 match, so the result is false.
            return "1".equals(strategy.getGoodsSelectType()) && "1".equals(strategy.getHasBlackGoods()) && ArrayUtils.setContains(strategy.getBlackGoodsIdList(), productId);
        }
        return false;
    }

    /**
     * A strategy without hasExpire "1" is always available. Otherwise it must pass, in order, the
     * holiday check against the login user's holidays, the date range unless isForever is "1", the
     * weekday list and the sell time.
     */
    private boolean isDateAvailable(CommissionStrategyInfoModel strategy) {
        if (!"1".equals(strategy.getHasExpire())) {
            return true;
        }
        if (!PromotionHelp.isNotHoliday(strategy.getIsAvailableHoliday(), LoginCtrl.getInstance().getUserModel().getHolidays())) {
            return false;
        }
        if (!"1".equals(strategy.getIsForever()) && !PromotionHelp.isDateBetween(strategy.getStartTm(), strategy.getEndTm())) {
            return false;
        }
        if (!isWeekDay(strategy.getDayOfWeek())) {
            return false;
        }
        return PromotionHelp.isTimeBetween(strategy.getSellTime());
    }

    /**
     * An empty list returns false, so an expiring strategy without weekdays never applies.
     * Calendar numbers Sunday as 1 and Saturday as 7, so "1,7" matches weekends. Unparsable pieces
     * are ignored, e.g. "2, x,4" matches Monday and Wednesday.
     */
    private boolean isWeekDay(String dayOfWeek) {
        if (TextUtils.isEmpty(dayOfWeek)) {
            return false;
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String[] days = dayOfWeek.split(",");
        for (String day : days) {
            try {
                if (Integer.parseInt(day.trim()) == today) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Pairs an employee with the strategies that passed availability. An empty list means an
     * order-level employee without configured strategies, or a goods-level employee kept only
     * through superiors.
     */
    public static final class EmployeeCandidate {
        public final EmployeeCommissionInfoModel employee;
        public final List<CommissionStrategyInfoModel> strategies;

        EmployeeCandidate(EmployeeCommissionInfoModel employee, List<CommissionStrategyInfoModel> strategies) {
            this.employee = employee;
            this.strategies = strategies;
        }
    }

    /**
     * One superior paired with one of that superior's dated personal strategies;
     * buildCommissionList turns each pair into one parent entry.
     */
    private static final class ParentStrategy {
        final EmployeeCommissionInfoModel employee;
        final CommissionStrategyInfoModel strategy;

        ParentStrategy(EmployeeCommissionInfoModel employee, CommissionStrategyInfoModel strategy) {
            this.employee = employee;
            this.strategy = strategy;
        }
    }
}
