package com.talvator.smart.presenter;

import com.talvator.smart.presenter.presenter_interface.ExecutionActionPresenterIF;
import com.talvator.smart.view.view_interface.ExecutionViewIF;

/**
 * Presenter of the execution-action screen. Built in a field initializer of the activity, so the
 * constructor only keeps the view.
 */
public class ExecutionActionPresenter implements ExecutionActionPresenterIF {

    private ExecutionViewIF executionViewIF;

    public ExecutionActionPresenter(ExecutionViewIF executionViewIF) {
        this.executionViewIF = executionViewIF;
    }
}
