// Stand-in for ConvenientBanner 2.0.x's CBViewHolderCreator (library not served): a new Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
