/*
 * Sets up the device's receipt printers and sends print jobs to one of two queues. init stores the
 * context, picks a built-in printer by manufacturer (falling back to a Bluetooth one), registers
 * the main network printer and opens the power-bank port. The host, load and print methods depend
 * on init having run, because the main network printer is null until then. Built-in and Bluetooth
 * printers sit in a map keyed by connection type that is handed to ticketTask. Network printers
 * sit in a map keyed by printer id, with the main printer under NetworkTicketPrint.MAIN_TICKET,
 * and that map is handed to netTicketTask.
 */
package com.talvatia.pay.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.device.bean.NetTicketBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.cardpay.AppUtils;
import com.talvatia.pay.device.constants.DeviceConnectType;
import com.talvatia.pay.device.powerbank.PowerBankManager;
import com.talvatia.pay.device.task.NetTicketTask;
import com.talvatia.pay.device.task.TicketTask;
import com.talvatia.pay.device.ticket.AbstractTicketAction;
import com.talvatia.pay.device.ticket.company.BLETicketPrint;
import com.talvatia.pay.device.ticket.company.NetworkTicketPrint;
import com.talvatia.pay.device.ticket.company.OtherTicketPrint;
import com.talvatia.pay.device.ticket.company.P5TicketPrint;
import com.talvatia.pay.device.ticket.company.QFTicketPrint;
import com.talvatia.pay.device.ticket.company.SunmiTicketPrint;
import com.talvatia.pay.device.usb.USBController;
import com.talvatia.pay.device.utils.DeviceSharePrefUtil;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.config.SettingConst;
import com.talvatia.pay.saas.model.PrintDeviceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SSDeviceManager implements SettingConst.SystemConfigType.DeviceConfigType {
    private static final String TAG = "SSDeviceManager";
    /**
     * The field is volatile so that the double-checked lock in getInstance cannot give another
     * thread a partly built instance.
     */
    private static volatile SSDeviceManager manager;
    private Context context;
    /**
     * Upper-cased with Locale.ROOT so the switch in loadTicketPrint matches its labels under any
     * device language, since locale-aware casing can change letters such as i.
     */
    public static final String DEVICE_COMPANY = android.os.Build.MANUFACTURER.toUpperCase(Locale.ROOT);
    /**
     * Created once in loadTicketPrint and kept across loadNetTickets calls, which put it back
     * under MAIN_TICKET.
     */
    private NetworkTicketPrint networkTicketPrint;//主打印机
    private NetworkTicketPrint testNetworkTicketPrint;
    /**
     * Created only when no built-in printer matched the manufacturer, and null otherwise.
     */
    BLETicketPrint bleTicketPrint;

    private TicketTask ticketTask = new TicketTask(3);
    /**
     * Holds one action per DeviceConnectType, so adding a second action of the same type replaces
     * the first.
     */
    private LinkedHashMap<DeviceConnectType, AbstractTicketAction> ticketActions = new LinkedHashMap<>();

    private NetTicketTask netTicketTask = new NetTicketTask(10);
    /**
     * Keyed by printer UUID, plus the main printer under MAIN_TICKET, and iterated in insertion
     * order.
     */
    private LinkedHashMap<String, NetworkTicketPrint> netTicketActions = new LinkedHashMap<>();
    /**
     * Holds the entries of netTicketActions whose printers report isTicket, and is rebuilt from
     * empty on every loadNetTickets call.
     */
    private LinkedHashMap<String, NetworkTicketPrint> smallNetTicketActions = new LinkedHashMap<>();
    private List<PrintDeviceModel> deviceModelList;

    /**
     * Bound to the main looper in the constructor, so runnables passed to runUI run on the UI
     * thread in the order they were posted.
     */
    private Handler mainHandler;


    /**
     * The first check skips the lock once the instance exists; the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static SSDeviceManager getInstance() {
        if (manager == null) {
            synchronized (SSDeviceManager.class) {
                if (manager == null) {
                    manager = new SSDeviceManager();
                }
            }
        }
        return manager;
    }

    private SSDeviceManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void init(Context context) {
        // The context is stored first because loadTicketPrint passes it to every printer it
        // builds.
        this.context = context;
        XLog.i(TAG + " 初始化 ");
        DeviceSharePrefUtil.init(context);
        loadTicketPrint();
        PowerBankManager.getInstance()
                .openPort();
    }

    public void runUI(Runnable runnable) {
        mainHandler.post(runnable);
    }


    public List<UsbDevice> findUSBDeviceList(String commisson) {
        return USBController.getInstance().findAllUsbPrinter(commisson);
    }


    /**
     * 加载打印机等硬件模块
     */
    private void loadTicketPrint() {

        // At most one built-in printer is chosen: a LANDI device counts only if it is a P5, and an
        // unlisted maker counts only if a particular device-service app is installed; otherwise
        // this stays null.
        AbstractTicketAction inTicketAction = null;
        switch (DEVICE_COMPANY) {
            case "LANDI":
                if (AppGlobals.isLanDiP5()) {
                    inTicketAction = new P5TicketPrint(context);
                }
                break;
            case "SUNMI":
                inTicketAction = new SunmiTicketPrint(context);
                break;
            case "MOREFUN":
                inTicketAction = new QFTicketPrint(context);
                break;
            default:
                boolean isInstallSSapp = AppUtils.isAppInstalled(context, "com.fuioupay.deviceservice");
                if (isInstallSSapp) {
                    XLog.d(TAG + "other print ticket");
                    inTicketAction = new OtherTicketPrint(context);
                }
                break;
        }
        if (null == inTicketAction) {
            bleTicketPrint = new BLETicketPrint(context);
        }

        XLog.d(TAG + " inTicketAction=" + inTicketAction);
        // With no built-in printer and inner-BLE mode on, the Bluetooth printer becomes the
        // built-in action and is opened and added below. Otherwise a fallback Bluetooth printer is
        // opened and added here as its own action. When a built-in printer exists, bleTicketPrint
        // is null and this branch does nothing.
        if (null == inTicketAction && AppGlobals.INSTANCE.useInnerBlePrint()) {
            inTicketAction = bleTicketPrint;
        } else {
            if (null != bleTicketPrint) {
                bleTicketPrint.open();
                addTicketAction(bleTicketPrint);
            }
        }
        changeTicketConfig();

        if (inTicketAction != null) {
            inTicketAction.open();
            addTicketAction(inTicketAction);
        }
        // Created only once, so a repeated init keeps the same object; its host is reread from the
        // stored "005001_net" value each time, and a missing value becomes an empty host.
        if (networkTicketPrint == null) {
            networkTicketPrint = new NetworkTicketPrint();
            networkTicketPrint.setTicket(true);
        }
        String ip = SSAppConfig.getDeviceConfig().getDevice("005001_net");
        networkTicketPrint.setHost(ip == null ? "" : ip);
        registerMainTicket(networkTicketPrint);
        testNetworkTicketPrint = new NetworkTicketPrint();
        testNetworkTicketPrint.setHost("test");

        //打印线程池
        ticketTask.setActions(ticketActions);
    }
    public void changeTicketConfig() {
    }

    /**
     * Releases the USB and power-bank resources and drops the context; the singleton and its
     * printer maps stay, so init can run again.
     */
    public void exit() {
        USBController.getInstance().unbindUSBReceiver();
        PowerBankManager.getInstance().closePort();
        this.context = null;
    }


    /**
     * Each action gets the current ticket config at the moment it is added.
     */
    private void addTicketAction(AbstractTicketAction ticketAction) {
        ticketActions.put(ticketAction.getDeviceConnectType(), ticketAction);
        ticketAction.setConfig(SSAppConfig.getTicketConfig());
    }


    /**
     * Queues a single TicketPrintBean on ticketTask, unlike the NetTicketBean overload below,
     * which goes to netTicketTask.
     */
    public void printNetTicket(TicketPrintBean printBean) {
        ticketTask.execute(printBean);
    }


    public LinkedHashMap<DeviceConnectType, AbstractTicketAction> getTicketActions() {
        return ticketActions;
    }

    public AbstractTicketAction getInTicketAction() {
        // Prefers the IN_DEVICE action, falls back to the P5_DEVICE one, and returns null when
        // neither is registered.
        return getInstance().getTicketActions().getOrDefault(DeviceConnectType.IN_DEVICE, getInstance().getTicketActions().get(DeviceConnectType.P5_DEVICE));
    }

    public NetworkTicketPrint getNetworkTicketPrint() {
        return networkTicketPrint;
    }

    public BLETicketPrint getBleTicketPrint() {
        return bleTicketPrint;
    }

    /**
     * 设置主小票机host
     *
     * @param host IP
     */
    public void networkTicketPrintHost(String host) {
        // Before init there is no main printer, so nothing is set or stored.
        if (networkTicketPrint == null) return;
        networkTicketPrint.setHost(host);
        SSAppConfig.getDeviceConfig().setDevice("005001_net", host);
        // An empty host is saved but leaves the stored connection mode as it was; only a non-empty
        // host switches the mode to "net".
        if (!TextUtils.isEmpty(host)) {
            SSAppConfig.getDeviceConfig().setDevice("005001_connect", "net");
        }
        registerMainTicket(networkTicketPrint);
    }

    private void registerMainTicket(NetworkTicketPrint networkTicketPrint) {
        if (networkTicketPrint == null) return;
        // Uses the current value of MAIN_TICKET, which loadNetTickets sets to "_ticket".
        netTicketActions.put(NetworkTicketPrint.MAIN_TICKET, networkTicketPrint);
        netTicketTask.setNetworkTicketPrintMaps(netTicketActions);
    }

    public void setTicketCompany(String company) {
        SSAppConfig.getDeviceConfig().setDevice("005001_company", company);
        if (networkTicketPrint != null) {
            networkTicketPrint.refreshTmModel();
        }
    }

    public boolean ticketCanPrint(AbstractTicketAction ticketAction) {
        // A null action counts as unable to print.
        return ticketAction != null && ticketAction.isCanTask();
    }


    public TicketTask getTicketTask() {
        return ticketTask;
    }

    public NetTicketTask getNetTicketTask() {
        return netTicketTask;
    }

    public void clearTicketTask() {
        // Clears only ticketTask; jobs already in netTicketTask are left alone.
        ticketTask.clearTasks();
    }


    public NetworkTicketPrint getNetworkTicketById(String printId) {
        return netTicketActions.get(printId);
    }

    public LinkedHashMap<String, NetworkTicketPrint> getSmallNetTicketActions() {
        return smallNetTicketActions;
    }

    public LinkedHashMap<String, NetworkTicketPrint> getNetTicketActions() {
        return netTicketActions;
    }

    /**
     * type: 0 全部, 1 已配置设备, 2 绑定桌台, 3 后厨打印
     */
    public Collection<NetworkTicketPrint> getNetTicketActions(int type) {
        if (null == netTicketActions) {
            return new ArrayList<>();
        }
        // Type 0 returns the map's live values view, main printer included; the other types build
        // a new list.
        if (type == 0) {
            return netTicketActions.values();
        } else {
            List<NetworkTicketPrint> ticketPrints = new ArrayList<>(netTicketActions.size());
            NetworkTicketPrint p;
            PrintDeviceModel device;
            for (Map.Entry<String, NetworkTicketPrint> model : netTicketActions.entrySet()) {
                p = model.getValue();
                // Entries without a PrintDeviceModel are skipped for every type other than 0.
                if (null != p && null != p.getPrintDeviceModel()) {
                    device = p.getPrintDeviceModel();
                } else {
                    continue;
                }
                // A type outside 0 to 3 matches no case, so for example type 5 returns an empty
                // list even when printers exist.
                switch (type) {
                    case 1:
                        ticketPrints.add(p);
                        break;
                    case 2:
                        if (device.isBindDesk()) ticketPrints.add(p);
                        break;
                    case 3:
                        if (p.isBackPirnt()) ticketPrints.add(p);
                    default:
                        break;
                }

            }
            return ticketPrints;
        }
    }

    /**
     * Rebuilds the network printer map from models, which must not be null. Known UUIDs keep their
     * printer object and only get a new host and model, new UUIDs get new printers, and UUIDs no
     * longer listed are removed. Example: keys A, B, _ticket with models A, C end as A, _ticket,
     * C, because LinkedHashMap keeps a key's position when the key is put again.
     */
    public void loadNetTickets(List<PrintDeviceModel> models, boolean resetTicketIp) {

        smallNetTicketActions.clear();

        // A snapshot of the current keys: each UUID seen again is struck off, and whatever remains
        // at the end is deleted.
        List<String> cacheUUIDs = new ArrayList<>();
        /**
         * 记录已有的UUID, 用于清理不再存在的打印机
         */
        if (!netTicketActions.isEmpty()) {
            cacheUUIDs.addAll(netTicketActions.keySet());
        }
        String host;

        for (PrintDeviceModel model : models) {
            String UUID = model.getUUID();
            host = "";
            if (TextUtils.isEmpty(host)) {
                // The host always comes from the model's print IP and is stored under the
                // printer's UUID.
                host = model.getPrintIp();
                DeviceSharePrefUtil.put(UUID, host);
            }
            NetworkTicketPrint ticketPrint = netTicketActions.get(UUID);
            if (ticketPrint == null) {
                ticketPrint = new NetworkTicketPrint();
                netTicketActions.put(model.getUUID(), ticketPrint);
            } else {
                //清理缓存数据
                cacheUUIDs.remove(UUID);
            }
            ticketPrint.setHost(host);
            ticketPrint.setPrintDeviceModel(model);

            // Membership is checked after the new model has been set on the printer.
            if (ticketPrint.isTicket()) {
                smallNetTicketActions.put(UUID, ticketPrint);
            }
        }
        // The main key is fixed here and struck off the stale list, so the main printer survives
        // the cleanup below; before init, networkTicketPrint is null and null is stored under this
        // key.
        NetworkTicketPrint.MAIN_TICKET = "_ticket";
        if (cacheUUIDs.contains(NetworkTicketPrint.MAIN_TICKET)) cacheUUIDs.remove(NetworkTicketPrint.MAIN_TICKET);
        /**
         * 添加新的主打印机配置
         */
        netTicketActions.put(NetworkTicketPrint.MAIN_TICKET, networkTicketPrint);
        if (!cacheUUIDs.isEmpty()) {
            for (String key : cacheUUIDs) {
                netTicketActions.remove(key);
            }
        }

        // The map goes to netTicketTask only after the stale keys have been removed.
        netTicketTask.setNetworkTicketPrintMaps(netTicketActions);

    }

    /**
     * 设置打印机ip
     *
     * @param host
     */
    public void setNetTicketHost(String printId, String host) {
        // Unknown ids are ignored; for a known id the host is stored, applied, and netTicketTask
        // reloads its host list.
        NetworkTicketPrint ticket = getNetworkTicketById(printId);
        if (ticket == null) return;

        DeviceSharePrefUtil.put(printId, host);
        ticket.setHost(host);
        netTicketTask.reloadHostList();
    }

    /**
     * 打印网络小票 适用所有小票
     *
     * @param ticketBean
     */
    public void printTicket(NetTicketBean ticketBean) {
        // Jobs for the main printer are split, with each TicketPrintBean in beans queued on
        // ticketTask on its own; any other printId sends the whole bean to netTicketTask. A null
        // printId throws here.
        if (ticketBean.printId.equals(NetworkTicketPrint.MAIN_TICKET)) {
            for (TicketPrintBean ticket : ticketBean.beans.values()) {
                ticketTask.execute(ticket);
            }
        } else {
            netTicketTask.execute(ticketBean);
        }
    }


    public List<PrintDeviceModel> getAllPrintDeviceList() {
        // Returns the list exactly as last set, or null before setDeviceModelList is called.
        return this.deviceModelList;
    }


    public void setDeviceModelList(List<PrintDeviceModel> deviceModels) {
        this.deviceModelList = deviceModels;
    }

    public void printNetTicket(NetTicketBean printBean) {
        netTicketTask.execute(printBean);
    }

    public void printNetTickets(Collection<NetTicketBean> printBeanS) {
        netTicketTask.execute(printBeanS);
    }

    /**
     * Bluetooth jobs go to netTicketTask, exactly as printNetTicket and printNetTickets send them.
     */
    public void printBleTicket(NetTicketBean ticketBean){
        netTicketTask.execute(ticketBean);
    }
    public void printBleTickets(Collection<NetTicketBean> printBeanS){
        netTicketTask.execute(printBeanS);
    }


    /**
     * Public, and also settable through setBitmapRenderer; null until a renderer is supplied.
     */
    public TicketBitmapRenderer bitmapRenderer;

    public TicketBitmapRenderer getBitmapRenderer() {
        return bitmapRenderer;
    }

    public void setBitmapRenderer(TicketBitmapRenderer renderer) {
        XLog.d(TAG + " setBitmapRenderer ");
        bitmapRenderer = renderer;
    }

    /**
     * Callback that turns a ticket into a Bitmap, supplied from outside through setBitmapRenderer.
     */
    public interface TicketBitmapRenderer {

        Bitmap getTicketBitmap(TicketPrintBean ticket);

    }
}
