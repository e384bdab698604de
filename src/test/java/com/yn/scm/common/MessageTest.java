/*
 * Checks the Mongo-side chat message document in two ways. The first is a round trip through an
 * in-process MongoDB, filtered by conversation and revocation flag. The second uses reflection to
 * confirm that the Fields name constants and ContentType's text forms stay consistent with what
 * they describe.
 */
package com.yn.scm.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.yn.scm.common.modules.customerService.entity.mongo.Message;
import com.yn.scm.common.modules.customerService.enums.ContentType;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

class MessageTest {

  @Test
  void messagesAreFoundByConversationAndRevocation() {
    // The test starts its own in-memory server, so the collection begins empty and the count of 3
    // covers only the documents saved here.
    MongoServer server = new MongoServer(new MemoryBackend());
    try (MongoClient client = MongoClients.create(server.bindAndGetConnectionString())) {
      MongoTemplate mongo = new MongoTemplate(client, "scm");
      // A whole-minute time is used because Mongo stores dates to the millisecond, so a value with
      // finer precision would not compare equal after reload.
      LocalDateTime sendTime = LocalDateTime.of(2026, 12, 1, 9, 30);
      Message kept = new Message();
      kept.setId(1L);
      kept.setConversation(7L);
      kept.setContent("图片已收到");
      kept.setContentType(ContentType.IMAGE);
      kept.setSendTime(sendTime);
      mongo.save(kept);
      // Of the three documents, only kept has conversation 7 and a false revocation flag. Message
      // 2 is revoked and message 3 belongs to conversation 8.
      mongo.save(new Message(2L, 7L, null, null, "撤回了", ContentType.TEXT, null, sendTime, null, true, null));
      mongo.save(new Message(3L, 8L, null, null, "别的会话", ContentType.TEXT, null, sendTime, null, false, null));

      List<Message> found = mongo.find(Query.query(Criteria.where(Message.Fields.conversation).is(7L)
          .and(Message.Fields.isRevocation).is(false)), Message.class);
      // The found object is a new instance built from the stored document, so this passes only if
      // Message compares by content rather than identity.
      assertEquals(List.of(kept), found);
      assertEquals("图片已收到", found.get(0).getContent());
      assertEquals(ContentType.IMAGE, found.get(0).getContentType());
      assertEquals(sendTime, found.get(0).getSendTime());
      // Counts the raw collection named message to confirm that all three saves landed, including
      // the two the query skipped.
      assertEquals(3, mongo.getCollection("message").countDocuments());
    } finally {
      server.shutdownNow();
    }
  }

  @Test
  void fieldConstantsNameTheFieldsAndContentTypesPrintTheirCode() throws Exception {
    // Static members are excluded so that only the document's own fields are compared with the
    // constants.
    Set<String> fields = Arrays.stream(Message.class.getDeclaredFields())
        .filter(field -> !Modifier.isStatic(field.getModifiers())).map(Field::getName).collect(Collectors.toSet());
    for (Field constant : Message.Fields.class.getFields()) {
      // Static fields are read with a null target, and each constant must hold exactly its own
      // name; for example, Fields.conversation holds "conversation".
      assertEquals(constant.getName(), constant.get(null));
    }
    // Set equality catches both a field with no constant and a constant with no field.
    assertEquals(fields, Arrays.stream(Message.Fields.class.getFields()).map(Field::getName).collect(Collectors.toSet()));

    for (ContentType type : ContentType.values()) {
      assertEquals(type.name(), type.getValue());
      // toString must be the value, then the display name in quotes inside parentheses. The TEXT
      // assertion after the loop pins one concrete case.
      assertEquals(type.getValue() + "(\"" + type.getName() + "\")", type.toString());
    }
    assertEquals("TEXT(\"文本\")", ContentType.TEXT.toString());
  }
}
