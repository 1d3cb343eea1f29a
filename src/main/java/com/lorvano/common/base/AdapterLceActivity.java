/*
 * Pins BaseLceActivity to BaseAdapter and the IBaseLceMvp view and presenter types.
 */
package com.lorvano.common.base;

public abstract class AdapterLceActivity<VM extends BaseVm> extends BaseLceActivity<VM, IBaseLceMvpView<VM>, BaseAdapter, IBaseLceMvpPresenter<VM, IBaseLceMvpView<VM>>> implements IBaseLceMvpView<VM> {

}
