/*
 * Wraps one nested Order whose only content is a string id, reached through getOrder().getId().
 * getOrder() returns null when nothing set the order, so check it first.
 */
package com.brivetro.student1.entity;

public class AddCompositionCourseOrderBean {

    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order {

        private String id;

        public String getId() {
            return id;
        }
    }
}
