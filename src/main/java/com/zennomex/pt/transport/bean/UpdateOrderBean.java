package com.zennomex.pt.transport.bean;

/**
 * 修改/草稿订单: the order fields of ResponseOrderBean plus the ids and states an edit or a draft
 * carries.
 */
public class UpdateOrderBean extends ResponseOrderBean {

    private String id;
    private String status;
    private String type;
    private String orderid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
