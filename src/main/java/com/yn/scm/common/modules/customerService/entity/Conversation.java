package com.yn.scm.common.modules.customerService.entity;

import com.google.common.base.MoreObjects;
import com.yn.scm.common.common.entity.AuditableModel;
import com.yn.scm.common.modules.auth.entity.User;
import com.yn.scm.common.modules.customerService.enums.ContentType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Cacheable(false)
@Table(name = "CUSTOMER_SERVICE_CONVERSATION", indexes = {@Index(columnList="customer"), @Index(columnList="customer_service")})
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class Conversation extends AuditableModel {
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CUSTOMER_SERVICE_CONVERSATION_SEQ")
  @SequenceGenerator(name = "CUSTOMER_SERVICE_CONVERSATION_SEQ", sequenceName = "CUSTOMER_SERVICE_CONVERSATION_SEQ", allocationSize = 1)
  private Long id;

  @OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
  @JoinColumn(name = "customer")
  private User customer;

  private String customerName;
  private String customerAvatar;

  @OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
  @JoinColumn(name = "customer_service")
  private User customerService;

  private String customerServiceName;
  private String customerServiceAvatar;

  @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "conversation", orphanRemoval = true)
  private List<Message> messages;

  private LocalDateTime lastSessionTime;
  private String lastChatMessage;

  @Enumerated(EnumType.STRING)
  private ContentType lastChatMessageContentType = ContentType.TEXT;

  private Long lastChatMessageId;
  
  private Integer customerServiceUnreadMessages = 0;
  private Integer customerUnreadMessages = 0;
  private String attrs;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public User getCustomer() {
    return customer;
  }

  public void setCustomer(User customer) {
    this.customer = customer;
  }

  public User getCustomerService() {
    return customerService;
  }

  public void setCustomerService(User customerService) {
    this.customerService = customerService;
  }

  public List<Message> getMessages() {
    return messages;
  }

  public void setMessages(List<Message> messages) {
    this.messages = messages;
  }

  public void addMessage(Message item) {
    if (getMessages() == null) setMessages(new ArrayList<>());
    getMessages().add(item);
    item.setConversation(this);
  }

  public void removeMessage(Message item) {
    if (getMessages() == null) return;
    getMessages().remove(item);
  }

  public void clearMessages() {
    if (getMessages() != null) {
      getMessages().clear();
    }
  }

  public LocalDateTime getLastSessionTime() {
    return lastSessionTime;
  }

  public void setLastSessionTime(LocalDateTime lastSessionTime) {
    this.lastSessionTime = lastSessionTime;
  }

  public Integer getCustomerServiceUnreadMessages() {
    return customerServiceUnreadMessages == null ? 0 : customerServiceUnreadMessages;
  }

  public void setCustomerServiceUnreadMessages(Integer customerServiceUnreadMessages) {
    this.customerServiceUnreadMessages = customerServiceUnreadMessages;
  }

  public Integer getCustomerUnreadMessages() {
    return customerUnreadMessages == null ? 0 : customerUnreadMessages;
  }

  public void setCustomerUnreadMessages(Integer customerUnreadMessages) {
    this.customerUnreadMessages = customerUnreadMessages;
  }

  public String getLastChatMessage() {
    return lastChatMessage;
  }

  public void setLastChatMessage(String lastChatMessage) {
    this.lastChatMessage = lastChatMessage;
  }

  public String getCustomerAvatar() {
    return customerAvatar;
  }

  public void setCustomerAvatar(String customerAvatar) {
    this.customerAvatar = customerAvatar;
  }

  public String getCustomerServiceAvatar() {
    return customerServiceAvatar;
  }

  public void setCustomerServiceAvatar(String customerServiceAvatar) {
    this.customerServiceAvatar = customerServiceAvatar;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getCustomerServiceName() {
    return customerServiceName;
  }

  public void setCustomerServiceName(String customerServiceName) {
    this.customerServiceName = customerServiceName;
  }

  public ContentType getLastChatMessageContentType() {
    return lastChatMessageContentType;
  }

  public void setLastChatMessageContentType(ContentType lastChatMessageContentType) {
    this.lastChatMessageContentType = lastChatMessageContentType;
  }

  public Long getLastChatMessageId() {
    return lastChatMessageId;
  }

  public void setLastChatMessageId(Long lastChatMessageId) {
    this.lastChatMessageId = lastChatMessageId;
  }

  public String getAttrs() {
    return attrs;
  }

  public void setAttrs(String attrs) {
    this.attrs = attrs;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (this == obj) return true;
    if (!(obj instanceof Conversation)) return false;
    Conversation other = (Conversation) obj;
    if (getId() == null && other.getId() == null) return false;
    return Objects.equals(this.getId(), other.getId());
  }

  @Override
  public int hashCode() {
    return 31;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
      .add("id", this.getId())
      .add("lastSessionTime", this.getLastSessionTime())
      .add("customerServiceUnreadMessages", this.getCustomerServiceUnreadMessages())
      .add("customerUnreadMessages", this.getCustomerUnreadMessages())
      .add("lastChatMessage", this.getLastChatMessage())
      .add("customerAvatar", this.getCustomerAvatar())
      .add("customerServiceAvatar", this.getCustomerServiceAvatar())
      .add("customerName", this.getCustomerName())
      .add("customerServiceName", this.getCustomerServiceName())
      .add("lastChatMessageContentType", this.getLastChatMessageContentType())
      .omitNullValues()
      .toString();
  }

}
