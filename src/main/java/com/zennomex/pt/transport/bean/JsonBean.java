package com.zennomex.pt.transport.bean;

/**
 * 省份json的一项 (ShipActivity解析)
 */
public class JsonBean {
}
