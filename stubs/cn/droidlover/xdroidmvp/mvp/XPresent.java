// Stand-in for XDroidMvp's XPresent (library not served): a presenter that holds the view it was attached to.
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    /**
     * The attached screen; null once it is destroyed.
     */
    public V getV() {
        return v;
    }
}
