/*
 * JPA entity for one message row of a group send. It holds a sequence-generated id and a lazily
 * loaded link to the GroupSendConversation it belongs to.
 */
package com.yn.scm.common.modules.customerService.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CUSTOMER_SERVICE_GROUP_SEND_MESSAGE")
public class GroupSendMessage {
  /**
   * No id getter or setter is declared, so the id is filled in by Hibernate from the sequence when
   * the row is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CUSTOMER_SERVICE_GROUP_SEND_MESSAGE_SEQ")
  @SequenceGenerator(name = "CUSTOMER_SERVICE_GROUP_SEND_MESSAGE_SEQ", sequenceName = "CUSTOMER_SERVICE_GROUP_SEND_MESSAGE_SEQ", allocationSize = 1)
  private Long id;

  /**
   * LAZY means the group send is fetched on first access, which needs the session to still be
   * open. The foreign key is stored in column group_send_conversation.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "group_send_conversation")
  private GroupSendConversation groupSendConversation;

  public GroupSendConversation getGroupSendConversation() {
    return groupSendConversation;
  }

  public void setGroupSendConversation(GroupSendConversation groupSendConversation) {
    this.groupSendConversation = groupSendConversation;
  }
}
