/*
 * Rotates ad requests across SDK wrappers. There are four PollQueue instances, one per ad type,
 * and each holds AdPos entries in round-robin order plus an optional reserve, used when the
 * rotation is empty or a load fails. initAdMgr picks a follow-up to run after the SDK starts, then
 * initAd builds the SDKs and fills the queues; every load call returns early until sdkInitSuccess
 * is set. SDK listeners report back through onAdLoadSuccess and onAdLoadError, which find the
 * AdPos by task and SDK name, update its failure count and, on failure, retry with the queue's
 * reserve. All SDK calls are posted to the UI thread.
 */
package s.ad;

import android.view.ViewGroup;
import android.widget.Toast;

import demo.MainActivity;

import java.util.LinkedList;
import java.util.List;

import s.and.AndLog;
import s.and.MyBridge;

/**
 * 广告管理器
 */
public class ADMgr implements IAd {
    /**
     * Rebuilt by initAd and used only to call initAd on each SDK; the queues hold their own AdPos
     * wrappers.
     */
    List<IAd> ad_sdks = new LinkedList<>();
    final MainActivity activity;
    final ViewGroup bannerContainer;
    final ViewGroup splashContainer;
    /**
     * GDTAd runs this once after its SDK starts and then sets it to null; it stays null when
     * initAdMgr gets a name it doesn't recognise.
     */
    Runnable initCallback;

    // 轮询队列对应的任务名
    static final String task_ban = "ban", task_open = "open", //
            task_inter = "inter", task_video = "video";
    static final String csj = "csj", GDT = "gdt", KS = "ks", BD = "bd";
    /** 若sdk加载失败次数达到此值，则不再轮询到它，直到下次重新启动应用才恢复。 */
    static int fail_max = 3;
    /** 是否允许保底 */
    static boolean reserve_enable = true;

    public ADMgr(MainActivity activity) {
        this.activity = activity;
        bannerContainer = activity.bannerContainer;
        splashContainer = activity.splashContainer;
    }

    static void log(String s) {
        AndLog.i("[ADMgr]", s);
    }

    /**
     * Per-ad-type rotation. Entries that hit fail_max move from linkedList to removed, so late
     * load results can still find them by name, but poll never returns them again.
     */
    private class PollQueue {
        private final LinkedList<AdPos> linkedList = new LinkedList<>();
        /** 已移除的，仍可找到以接收其迟到的加载结果 */
        private final LinkedList<AdPos> removed = new LinkedList<>();
        final String task;
        AdPos reserveAdPos;

        public PollQueue(String task) {
            this.task = task;
        }

        void addIAdList(IAd... ad_sdks) {
            for (IAd ad_sdk : ad_sdks) {
                AdPos pos = new AdPos(ad_sdk, task, this);
                linkedList.add(pos);
            }
        }

        void setReserve(IAd ad) {
            reserveAdPos = new AdPos(ad, task, this);
        }

        /**
         * Takes the head and puts it back at the tail. With [A, B] the first call returns A and
         * leaves [B, A]. With a single entry the same one comes back every time. Only an empty
         * list falls through to the reserve, which may itself be null.
         */
        AdPos poll() {
            AdPos pos = linkedList.pollFirst();
            if (pos != null) linkedList.addLast(pos);

            if ((pos == null) && (reserveAdPos != null)) pos = reserveAdPos;
            return pos;
        }

        void clear() {
            linkedList.clear();
        }

        /**
         * The move happens only if the entry is still live, so repeated failures after removal
         * never add duplicates to removed. A reserve entry is never in linkedList, so this never
         * removes it.
         */
        void removePos(AdPos pos) {
            if (linkedList.remove(pos)) removed.add(pos);
        }
    }

    private class AdPos {
        final IAd ad;
        final String sdk_name;
        final String task_name;
        final PollQueue queue;
        /**
         * With fail_max at 3, failures 1 and 2 only log; the third removes the entry from
         * rotation. Later failures keep counting but change nothing.
         */
        int n_fail = 0; // 记录 load 失败次数，超过次数就从轮询列表删除

        public AdPos(IAd ad, String task_name, PollQueue queue) {
            this.ad = ad;
            sdk_name = ad.name();
            this.task_name = task_name;
            this.queue = queue;
        }

        void onLoadFail() {
            n_fail++;

            if (n_fail >= fail_max) {
                queue.removePos(this);
                log(String.format("%s 的fail为 %s，现在已经移除了。", sdk_name + "-" + task_name, n_fail));
            } else {
                log(String.format("%s 的fail为 %s，等到%s的时候再移除。", sdk_name + "-" + task_name, n_fail, fail_max));
            }
        }

        /**
         * Resets the count but does not put an entry back that was already removed; it stays out
         * of rotation until the app restarts.
         */
        void onLoadSuccess() {
            if (n_fail != 0) log(String.format("%s 失败过，现在又成功了，恢复为0。", sdk_name + "-" + task_name));
            n_fail = 0;
        }
    }

    /**
     * Only the two known names set a follow-up; the actual init runs on the UI thread because the
     * SDK constructors and init touch the activity.
     */
    public void initAdMgr(String cb) {
        switch (cb) {
            case "initAdMgrThenLoadOpen":
                initCallback = this::loadOpenThenShow;
                break;
            case "initAdMgrThenLoadReward":
                initCallback = this::loadRewardThenShow;
                break;
        }

        activity.runOnUiThread(this::initAd);
    }

    @Override
    public void initAd() {
        // Only the SDK list is cleared here; the queues keep any entries they already hold.
        ad_sdks.clear();

        {
            IAd ad = new GDTAd(this);
            ad_sdks.add(ad);

            ban_queue.addIAdList(ad);
            open_queue.addIAdList(ad);
            inter_queue.addIAdList(ad);
            video_queue.addIAdList(ad);
        }

        {
            IAd ad = new KSAd(this);
            ad_sdks.add(ad);

            // The banner queue gets no reserve, so a banner failure is never retried with another
            // SDK.
            open_queue.setReserve(ad);  // 开屏保底使用 ks
            inter_queue.setReserve(ad); // 插屏保底使用 ks

            video_queue.setReserve(ad); // video 保底使用 ks
        }

        for (IAd ad_sdk : ad_sdks) {
            ad_sdk.initAd();
        }
    }

    // ------------------------------- ------------------------------- -------------------------------

    PollQueue ban_queue = new PollQueue(task_ban);

    @Override
    public void loadBanner() {
        // Every load method is a no-op until an SDK start callback sets sdkInitSuccess;
        // initCallback covers a request made at startup.
        if (!sdkInitSuccess) return;

        AdPos ad_sdk = ban_queue.poll();
        if (ad_sdk != null) {
            // Remembered so that removeBanner reaches the SDK that actually loaded the current
            // banner.
            last_ban = ad_sdk.ad;
            activity.runOnUiThread(ad_sdk.ad::loadBanner);
        }
    }

    IAd last_ban = null;

    @Override
    public void removeBanner() {
        if (last_ban != null) {
            activity.runOnUiThread(last_ban::removeBanner);
            last_ban = null;
        }
    }

    // ------------------------------- ------------------------------- -------------------------------

    PollQueue open_queue = new PollQueue(task_open);

    @Override
    public void loadOpenThenShow() {
        if (!sdkInitSuccess) return;

        AdPos ad_sdk = open_queue.poll();
        if (ad_sdk != null)
            activity.runOnUiThread(ad_sdk.ad::loadOpenThenShow);
    }

    // ------------------------------- ------------------------------- -------------------------------

    PollQueue inter_queue = new PollQueue(task_inter);

    @Override
    public void loadInterThenShow() {
        if (!sdkInitSuccess) return;

        AdPos ad_sdk = inter_queue.poll();
        if (ad_sdk != null)
            activity.runOnUiThread(ad_sdk.ad::loadInterThenShow);
    }

    // ------------------------------- ------------------------------- -------------------------------

    PollQueue video_queue = new PollQueue(task_video);

    @Override
    public void loadRewardThenShow() {
        if (!sdkInitSuccess) return;

        // A null result means the rotation is empty and no reserve is set, so the user gets a
        // toast instead of a video.
        AdPos ad_sdk = video_queue.poll();
        if (ad_sdk != null)
            activity.runOnUiThread(ad_sdk.ad::loadRewardThenShow);
        else activity.toast("暂未开通奖励广告功能");
    }

    /** 弹框提示获得奖励 */
    public void toastGetReward() {
        Toast.makeText(activity, "恭喜获得奖励！", Toast.LENGTH_LONG).show();
    }

    /** 通知获得视频奖励 */
    public void shouldReward() {
        MyBridge.nativeShouldReward();
    }

    // ------------------------------- ------------------------------- -------------------------------

    public boolean sdkInitSuccess = false;

    /**
     * Searches live entries first, then removed ones, then the reserve. It returns null for an
     * unknown task or an SDK name not registered in that queue.
     */
    AdPos findAdPos(String task, String sdk_name) {
        PollQueue queue = switch (task) {
            case task_ban -> ban_queue;
            case task_open -> open_queue;
            case task_inter -> inter_queue;
            case task_video -> video_queue;
            default -> null;
        };
        if (queue == null) return null;

        for (AdPos pos : queue.linkedList) {
            if (pos.sdk_name.equals(sdk_name)) {
                return pos;
            }
        }
        for (AdPos pos : queue.removed) {
            if (pos.sdk_name.equals(sdk_name)) return pos;
        }
        AdPos reserve = queue.reserveAdPos;
        return (reserve != null && reserve.sdk_name.equals(sdk_name)) ? reserve : null;
    }

    void onAdLoadError(String task_name, String sdk_name, int eCode, String errorMsg) {
        AdPos pos = findAdPos(task_name, sdk_name);
        // The task and SDK name must identify a registered position, because the result is used
        // directly.
        pos.onLoadFail();

        // A failing rotation entry falls back to the reserve. When the reserve itself fails, pos
        // equals the reserve, so there is no loop. For example, a failed GDT video retries with
        // KS, and a failed KS video then reaches the toast.
        if ((pos.queue.reserveAdPos != null) && (pos.queue.reserveAdPos != pos)) {
            AdPos reserveAdPos = pos.queue.reserveAdPos;
            log(String.format("[onAdLoadError] %s 加载失败了，这里尝试加载: %s", sdk_name + "-" + task_name, reserveAdPos.sdk_name + "-" + reserveAdPos.task_name));

            if (task_name.equals(task_open))
                activity.runOnUiThread(reserveAdPos.ad::loadOpenThenShow);
            else if (task_name.equals(task_inter))
                activity.runOnUiThread(reserveAdPos.ad::loadInterThenShow);
            else if (task_name.equals(task_video))
                activity.runOnUiThread(reserveAdPos.ad::loadRewardThenShow);
        } else {
            log(String.format("[onAdLoadError] %s 加载失败了，因为没有保底，故任务失败。", sdk_name + "-" + task_name));
            // Only reward videos tell the user about the failure, showing the SDK error code.
            if (task_name.equals(task_video))
                activity.toast("视频广告加载失败，请稍后再试！错误码:" + eCode);
        }
    }

    /**
     * The same lookup rule as onAdLoadError applies: the pair must match a registered position.
     */
    void onAdLoadSuccess(String task_name, String sdk_name) {
        AdPos pos = findAdPos(task_name, sdk_name);
        pos.onLoadSuccess();
    }
}
