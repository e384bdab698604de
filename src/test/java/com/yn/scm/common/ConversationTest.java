/*
 * Exercises the JPA conversation entities against a fresh in-memory H2 schema in each test. Each
 * test writes in one transaction and checks in another, so assertions see what was flushed and
 * reloaded, not objects cached in the first session. The checks cover message rows stored with
 * their conversation, deletion of removed or cleared messages, unread counters defaulting to 0,
 * enum storage, id-based equality and the toString format.
 */
package com.yn.scm.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.yn.scm.common.modules.auth.entity.User;
import com.yn.scm.common.modules.customerService.entity.Conversation;
import com.yn.scm.common.modules.customerService.entity.GroupSendConversation;
import com.yn.scm.common.modules.customerService.entity.GroupSendMessage;
import com.yn.scm.common.modules.customerService.entity.Message;
import com.yn.scm.common.modules.customerService.enums.ContentType;
import java.util.function.Function;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConversationTest {
  /**
   * Built before each test and closed after it, so row counts always start from an empty schema.
   */
  private SessionFactory sessions;

  @BeforeEach
  void openDatabase() {
    sessions = Example.openDatabase();
  }

  @AfterEach
  void closeDatabase() {
    sessions.close();
  }

  /**
   * Runs work in its own session and transaction and commits before returning. If work throws, the
   * commit is skipped but try-with-resources still closes the session. Separate calls share no
   * persistence context, so a later call reloads entities from the database.
   */
  private <T> T inTransaction(Function<Session, T> work) {
    try (Session session = sessions.openSession()) {
      session.beginTransaction();
      T result = work.apply(session);
      session.getTransaction().commit();
      return result;
    }
  }

  /**
   * Counts rows with an HQL query over the entity name. "Message" resolves to the JPA Message, the
   * only entity of that name registered in Example.openDatabase.
   */
  private long count(String entity) {
    return inTransaction(session -> session.createQuery("select count(*) from " + entity, Long.class).getSingleResult());
  }

  @Test
  void conversationKeepsItsMessagesAndUnreadCounters() {
    // Created outside any session. The third transaction relies on it having received an id when
    // the conversation was persisted and committed.
    User agent = new User();
    Long id = inTransaction(session -> {
      Conversation conversation = new Conversation();
      conversation.setCustomer(new User());
      conversation.setCustomerService(agent);
      conversation.addMessage(new Message());
      conversation.addMessage(new Message());
      conversation.setLastChatMessageContentType(ContentType.IMAGE);
      // The counters are set to null on purpose, because the reload below expects them to come
      // back as 0.
      conversation.setCustomerServiceUnreadMessages(null);
      conversation.setCustomerUnreadMessages(null);
      session.persist(conversation);
      return conversation.getId();
    });
    inTransaction(session -> {
      Conversation conversation = session.get(Conversation.class, id);
      assertEquals(2, conversation.getMessages().size());
      conversation.getMessages().forEach(message -> assertSame(conversation, message.getConversation()));
      assertEquals(ContentType.IMAGE, conversation.getLastChatMessageContentType());
      // Reads the raw column to show that the enum is stored as its name string rather than an
      // ordinal.
      assertEquals("IMAGE", session.createNativeQuery("select lastChatMessageContentType from CUSTOMER_SERVICE_CONVERSATION").getSingleResult());
      assertEquals(0, conversation.getCustomerServiceUnreadMessages());
      assertEquals(0, conversation.getCustomerUnreadMessages());
      // The message is only dropped from the collection, yet the count of 1 afterwards shows that
      // the commit also deleted its row.
      conversation.removeMessage(conversation.getMessages().get(0));
      return null;
    });
    assertEquals(1, count("Message"));

    inTransaction(session -> {
      Conversation second = new Conversation();
      second.setCustomer(new User());
      // Loads the agent into this session instead of reusing the detached object, so the new
      // conversation points at the existing row. The count then shows two conversations sharing
      // one agent.
      second.setCustomerService(session.get(User.class, agent.getId()));
      session.persist(second);
      return null;
    });
    assertEquals(2, count("Conversation"));
  }

  @Test
  void groupSendKeepsItsMessagesUntilCleared() {
    Long id = inTransaction(session -> {
      GroupSendConversation groupSend = new GroupSendConversation();
      groupSend.setCustomerService(new User());
      // customerIds holds two ids, yet the reload expects customerTotal 0, so the test does not
      // expect the total to be derived from this string.
      groupSend.setCustomerIds("1,2");
      groupSend.setCustomerNames("张三,李四");
      groupSend.addGroupSendMessage(new GroupSendMessage());
      groupSend.addGroupSendMessage(new GroupSendMessage());
      session.persist(groupSend);
      return groupSend.getId();
    });
    inTransaction(session -> {
      GroupSendConversation groupSend = session.get(GroupSendConversation.class, id);
      assertEquals(2, groupSend.getGroupSendMessages().size());
      assertEquals("张三,李四", groupSend.getCustomerNames());
      assertEquals(0, groupSend.getCustomerTotal());
      // Clearing the collection and committing must leave no GroupSendMessage rows, as the count
      // below checks.
      groupSend.clearGroupSendMessages();
      return null;
    });
    assertEquals(0, count("GroupSendMessage"));
  }

  @Test
  void equalityGoesByIdAndToStringLeavesOutNulls() {
    // Two unsaved entities with null ids are expected to differ, so null ids do not count as a
    // match.
    assertNotEquals(new Conversation(), new Conversation());
    assertNotEquals(new GroupSendConversation(), new GroupSendConversation());
    Conversation conversation = new Conversation();
    conversation.setId(5L);
    Conversation sameId = new Conversation();
    sameId.setId(5L);
    assertEquals(conversation, sameId);
    GroupSendConversation groupSend = new GroupSendConversation();
    groupSend.setId(5L);
    GroupSendConversation groupSendSameId = new GroupSendConversation();
    groupSendSameId.setId(5L);
    assertEquals(groupSend, groupSendSameId);
    // Both directions are checked: objects of the two classes with equal ids must still compare
    // unequal either way round, which keeps equals symmetric.
    assertNotEquals(conversation, groupSend);
    assertNotEquals(groupSend, conversation);

    // Null fields such as customer are left out, while the counters print 0 and the content type
    // defaults to TEXT, shown in ContentType's value("name") form.
    assertEquals("Conversation{id=5, customerServiceUnreadMessages=0, customerUnreadMessages=0, lastChatMessageContentType=TEXT(\"文本\")}", conversation.toString());
    assertEquals("GroupSendConversation{id=5, customerTotal=0, lastChatMessageContentType=TEXT(\"文本\")}", groupSend.toString());
  }
}
