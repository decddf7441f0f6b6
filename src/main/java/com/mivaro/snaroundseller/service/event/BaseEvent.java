package com.mivaro.snaroundseller.service.event;

/**
 * 事件抽象
 */
public class BaseEvent {

  public int type;

  public Object payload;

  public BaseEvent() {
  }

  /**
   * 抽象事件
   * @param type 消息类型
   */
  public BaseEvent(int type) {
    this(type, null);
  }

  /**
   * 抽象事件
   * @param payload 数据负载
   */
  public BaseEvent(Object payload) {
    // Leaves type at its default 0, the same as the no-arg constructor.
    this.payload = payload;
  }

  /**
   * 抽象事件
   * @param type 消息类型
   * @param payload 数据负载
   */
  public BaseEvent(int type, Object payload) {
    this.type = type;
    this.payload = payload;
  }

  /**
   * 重写toString
   * @return 返回消息类型
   */
  @Override
  public String toString() {
    // Prints only the type; the payload is left out.
    return "BaseEvent: " + type;
  }
}
