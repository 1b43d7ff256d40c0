/*
 * Holds one service type String; since only the one-argument constructor is declared, Java
 * supplies no no-argument one, so every instance is created through it.
 */
package com.talromex.palmmall.entity.event;

/**
 * 选择的服务类型
 */
public class EventServiceType {

    private String serviceType;

    public EventServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
