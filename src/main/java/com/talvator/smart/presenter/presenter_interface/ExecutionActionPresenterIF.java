/*
 * Declares no methods; ExecutionActionPresenter implements it and keeps only its view.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface ExecutionActionPresenterIF {
}
