/*
 * Declares the operations a central air conditioner list presenter offers: loading the list,
 * names, states and number records, saving names and switching units.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface CentralAirListPresenterIF {
    //获取中央空调列表
    void getAllCentralAirList();
    //获取所有中央空调名字
    void getCentralListName();
    void getCentralAllStatus();
    void getAllCentralNumberRecord();
    void unAllCentralNumberRecord();
    //保存所有空调名字
    void saveCentralAllName();
    //设置空调开关
     void setCentralAirConditionerStatus(int count, int status);
}
