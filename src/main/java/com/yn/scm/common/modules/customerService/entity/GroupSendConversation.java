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
@Table(name = "CUSTOMER_SERVICE_GROUP_SEND_CONVERSATION", indexes = @Index(columnList="customer_service"))
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class GroupSendConversation extends AuditableModel {
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CUSTOMER_SERVICE_GROUP_SEND_CONVERSATION_SEQ")
  @SequenceGenerator(name = "CUSTOMER_SERVICE_GROUP_SEND_CONVERSATION_SEQ", sequenceName = "CUSTOMER_SERVICE_GROUP_SEND_CONVERSATION_SEQ", allocationSize = 1)
  private Long id;

  private String customerIds;
  private String customerNames;

  private Integer customerTotal;

  @OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
  @JoinColumn(name = "customer_service")
  private User customerService;

  @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "groupSendConversation", orphanRemoval = true)
  private List<GroupSendMessage> groupSendMessages;

  private String customerServiceAvatar;

  private LocalDateTime lastSessionTime;
  private String lastChatMessage;

  @Enumerated(EnumType.STRING)
  private ContentType lastChatMessageContentType = ContentType.TEXT;
  
  private String attrs;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public String getCustomerIds() {
    return customerIds;
  }

  public void setCustomerIds(String customerIds) {
    this.customerIds = customerIds;
  }

  public User getCustomerService() {
    return customerService;
  }

  public void setCustomerService(User customerService) {
    this.customerService = customerService;
  }

  public List<GroupSendMessage> getGroupSendMessages() {
    return groupSendMessages;
  }

  public void setGroupSendMessages(List<GroupSendMessage> groupSendMessages) {
    this.groupSendMessages = groupSendMessages;
  }

  public void addGroupSendMessage(GroupSendMessage item) {
    if (getGroupSendMessages() == null) setGroupSendMessages(new ArrayList<>());
    getGroupSendMessages().add(item);
    item.setGroupSendConversation(this);
  }

  public void removeGroupSendMessage(GroupSendMessage item) {
    if (getGroupSendMessages() == null) return;
    getGroupSendMessages().remove(item);
  }

  public void clearGroupSendMessages() {
    if (getGroupSendMessages() != null) {
      getGroupSendMessages().clear();
    }
  }

  public LocalDateTime getLastSessionTime() {
    return lastSessionTime;
  }

  public void setLastSessionTime(LocalDateTime lastSessionTime) {
    this.lastSessionTime = lastSessionTime;
  }

  public String getLastChatMessage() {
    return lastChatMessage;
  }

  public void setLastChatMessage(String lastChatMessage) {
    this.lastChatMessage = lastChatMessage;
  }

  public String getCustomerServiceAvatar() {
    return customerServiceAvatar;
  }

  public void setCustomerServiceAvatar(String customerServiceAvatar) {
    this.customerServiceAvatar = customerServiceAvatar;
  }

  public String getCustomerNames() {
    return customerNames;
  }

  public void setCustomerNames(String customerNames) {
    this.customerNames = customerNames;
  }

  public Integer getCustomerTotal() {
    return customerTotal == null ? 0 : customerTotal;
  }

  public void setCustomerTotal(Integer customerTotal) {
    this.customerTotal = customerTotal;
  }

  public ContentType getLastChatMessageContentType() {
    return lastChatMessageContentType;
  }

  public void setLastChatMessageContentType(ContentType lastChatMessageContentType) {
    this.lastChatMessageContentType = lastChatMessageContentType;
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
    if (!(obj instanceof GroupSendConversation)) return false;
    GroupSendConversation other = (GroupSendConversation) obj;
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
      .add("customerIds", this.getCustomerIds())
      .add("lastSessionTime", this.getLastSessionTime())
      .add("lastChatMessage", this.getLastChatMessage())
      .add("customerServiceAvatar", this.getCustomerServiceAvatar())
      .add("customerNames", this.getCustomerNames())
      .add("customerTotal", this.getCustomerTotal())
      .add("lastChatMessageContentType", this.getLastChatMessageContentType())
      .omitNullValues()
      .toString();
  }

}
