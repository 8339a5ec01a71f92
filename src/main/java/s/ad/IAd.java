/*
 * Contract for the ad SDK wrappers and for ADMgr, which dispatches through them.
 */
package s.ad;

public interface IAd {
    void initAd();

    void loadOpenThenShow();

    void loadBanner();

    void removeBanner();

    void loadInterThenShow();

    void loadRewardThenShow();

    /**
     * ADMgr finds entries by this name, so each implementation in a queue needs its own.
     */
    default String name(){
        return "iad";
    }
}
