/*
 * JPA entity for one chat message row, with a sequence-generated id and a lazy reference to its
 * Conversation.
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
@Table(name = "CUSTOMER_SERVICE_MESSAGE")
public class Message {
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CUSTOMER_SERVICE_MESSAGE_SEQ")
  @SequenceGenerator(name = "CUSTOMER_SERVICE_MESSAGE_SEQ", sequenceName = "CUSTOMER_SERVICE_MESSAGE_SEQ", allocationSize = 1)
  private Long id;

  /**
   * The foreign key column is named conversation. ConversationTest expects each message loaded
   * through a conversation to return that same Conversation instance here, so this link is
   * expected to be filled in when a message is added.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conversation")
  private Conversation conversation;

  public Conversation getConversation() {
    return conversation;
  }

  public void setConversation(Conversation conversation) {
    this.conversation = conversation;
  }
}
