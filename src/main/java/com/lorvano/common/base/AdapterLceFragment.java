/*
 * Pins BaseLceFragment to BaseAdapter and the IBaseLceMvp view and presenter types.
 */
package com.lorvano.common.base;

public abstract class AdapterLceFragment<VM extends BaseVm> extends BaseLceFragment<VM, IBaseLceMvpView<VM>, BaseAdapter, IBaseLceMvpPresenter<VM, IBaseLceMvpView<VM>>> implements IBaseLceMvpView<VM> {

}
