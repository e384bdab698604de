/*
 * Message is a chat message record stored in the MongoDB collection "message" through Spring Data
 * mapping. Lombok generates the accessors, equals/hashCode, toString and both constructors. The
 * nested Fields class holds one string constant per property, each equal to that property's name.
 */
package com.yn.scm.common.modules.customerService.entity.mongo;

import com.yn.scm.common.modules.customerService.enums.ContentType;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "message")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Message {
    /**
     * 消息编号
     */
    private Long id;
    /**
     * 会话编号
     */
    private Long conversation;
    /**
     * 接收者编号
     */
    private Long receiver;
    /**
     * 发送者编号
     */
    private Long sender;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 消息类型
     */
    private ContentType contentType;
    /**
     * 接收时间
     */
    private LocalDateTime receiveTime;
    /**
     * 发送时间
     */
    private LocalDateTime sendTime;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 是否撤回
     */
    private Boolean isRevocation = false;
    /**
     * 语音内容
     */
    private String voiceContent;

    //字段名常量
    public static final class Fields {
        private Fields(){}
        /**
         * Each value must match its field name exactly, so renaming a field without updating its
         * constant leaves a name that no longer matches.
         */
        public static final String id = "id";
        public static final String conversation = "conversation";
        public static final String receiver = "receiver";
        public static final String sender = "sender";
        public static final String content = "content";
        public static final String contentType = "contentType";
        public static final String receiveTime = "receiveTime";
        public static final String sendTime = "sendTime";
        public static final String fileName = "fileName";
        public static final String isRevocation = "isRevocation";
        public static final String voiceContent = "voiceContent";
    }
}
