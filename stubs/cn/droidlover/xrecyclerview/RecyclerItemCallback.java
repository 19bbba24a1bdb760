// Stand-in for XRecyclerView's RecyclerItemCallback (library not served): what an adapter reports when a row or one of its parts is tapped.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {

    /**
     * tag tells which part of the row was tapped; adapters define the values.
     */
    public void onItemClick(int position, T model, int tag, F holder) {
    }

    public void onItemLongClick(int position, T model, int tag, F holder) {
    }
}
