package com.telnolio.fmys.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.telnolio.fmys.ui.fragments.FissionFragment;

/**
 * Presenter for FissionFragment. The tab only opens other screens, so it sends no request.
 */
public class PFissionFragment extends XPresent<FissionFragment> {
}
