package com.zalmevik.juconnect.hismart.networks.request.energy

//查询节能曲线数据初始化节能曲线
const val  ENERGY_CURVE_DATA = "/himit-app-svc/energy/app_electricity_curve_data"
//修改节能模式
const val ENERGY_SAVE_MODE_ON_OFF = "/himit-app-svc/energy/app_energy_saving_mode_onOff"
