/*
 * Runs both storage paths end to end. It persists a conversation with two JPA message rows through
 * Hibernate, reloads it in a second session and prints it. It then saves chat message documents
 * into an in-process MongoDB and queries the unrevoked ones for that conversation. The
 * conversation id from the first half is the key that ties the Mongo documents to it, so the
 * halves must run in this order. openDatabase also serves as the shared setup for
 * ConversationTest.
 */
package com.yn.scm.common;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.yn.scm.common.modules.auth.entity.User;
import com.yn.scm.common.modules.customerService.entity.Conversation;
import com.yn.scm.common.modules.customerService.entity.GroupSendConversation;
import com.yn.scm.common.modules.customerService.entity.GroupSendMessage;
import com.yn.scm.common.modules.customerService.entity.mongo.Message;
import com.yn.scm.common.modules.customerService.enums.ContentType;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.time.LocalDateTime;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * What a calling program does: keeps a conversation through JPA (Hibernate on H2 in memory) and
 * its chat messages in MongoDB (mongo-java-server in-process on a loopback port).
 */
public class Example {

  public static void main(String[] args) {
    Long conversationId;
    // Closing the factory drops the create-drop schema, so the Mongo half keeps only the id, not
    // the entities.
    try (SessionFactory sessions = openDatabase()) {
      try (Session session = sessions.openSession()) {
        session.beginTransaction();
        Conversation conversation = new Conversation();
        conversation.setCustomer(new User());
        conversation.setCustomerName("张三");
        conversation.setCustomerService(new User());
        conversation.setCustomerServiceName("客服小王");
        conversation.addMessage(new com.yn.scm.common.modules.customerService.entity.Message());
        conversation.addMessage(new com.yn.scm.common.modules.customerService.entity.Message());
        conversation.setLastChatMessage("您的订单已发货");
        session.persist(conversation);
        session.getTransaction().commit();
        // Read after persist, which has already drawn the id from the sequence.
        conversationId = conversation.getId();
      }
      // A fresh session with no transaction. getMessages is called inside the try, so any lazy
      // loading still has an open session.
      try (Session session = sessions.openSession()) {
        Conversation conversation = session.get(Conversation.class, conversationId);
        System.out.println(conversation + " with " + conversation.getMessages().size() + " messages");
      }
    }

    // The server binds a free loopback port and keeps its data in memory. shutdownNow in finally
    // stops it even if a save or query throws.
    MongoServer server = new MongoServer(new MemoryBackend());
    try (MongoClient client = MongoClients.create(server.bindAndGetConnectionString())) {
      MongoTemplate mongo = new MongoTemplate(client, "scm");
      Message sent = new Message();
      sent.setId(1L);
      sent.setConversation(conversationId);
      sent.setContent("您的订单已发货");
      sent.setContentType(ContentType.TEXT);
      sent.setSendTime(LocalDateTime.now());
      mongo.save(sent);
      // The true argument is the revocation flag, so this document is stored but filtered out by
      // the query below, which prints only the first message.
      mongo.save(new Message(2L, conversationId, null, null, "发错了", ContentType.TEXT, null,
          LocalDateTime.now(), null, true, null));
      // Field names come from the Message.Fields constants rather than literals, and MessageTest
      // checks that those constants match the real field names.
      mongo.find(Query.query(Criteria.where(Message.Fields.conversation).is(conversationId)
          .and(Message.Fields.isRevocation).is(false)), Message.class).forEach(System.out::println);
    } finally {
      server.shutdownNow();
    }
  }

  /**
   * Package-private so that tests in this package can share it. create-drop builds the schema from
   * the five annotated classes when the factory is built and drops it on close. The H2 mem URL
   * keeps nothing on disk.
   */
  static SessionFactory openDatabase() {
    return new Configuration()
        .addAnnotatedClass(User.class)
        .addAnnotatedClass(Conversation.class)
        .addAnnotatedClass(com.yn.scm.common.modules.customerService.entity.Message.class)
        .addAnnotatedClass(GroupSendConversation.class)
        .addAnnotatedClass(GroupSendMessage.class)
        .setProperty("hibernate.connection.url", "jdbc:h2:mem:scm")
        .setProperty("hibernate.hbm2ddl.auto", "create-drop")
        .buildSessionFactory();
  }
}
