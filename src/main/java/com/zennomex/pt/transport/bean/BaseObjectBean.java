package com.zennomex.pt.transport.bean;

/**
 * 通用返回 (验证码接口); 调用方不读取其内容
 */
public class BaseObjectBean<T> {
}
