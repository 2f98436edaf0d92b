/*
 * Holds helper types for component dependencies: Chain prints a path of nodes by their class
 * simple names, and DAG keeps nodes keyed by class, each with its own set of children.
 */
package com.solraren.component.activity

class ComponentDependenciesProcessor(enableLog: Boolean) {

    private val emptyList: List<DAG.Node> = emptyList()

    class Chain(nodes: List<DAG.Node>) {
        private val nodes = ArrayList<DAG.Node>().also { it.addAll(nodes) }

        constructor(head: DAG.Node, end: DAG.Node) : this(listOf(head, end))

        override fun toString(): String {
            // A two-node chain whose ends share a class prints only that name, so Chain(a, a)
            // gives "A"; otherwise the output reads "A <--- B <--- C".
            if (nodes.size == 2 && nodes[0].name == nodes[nodes.size - 1].name) {
                return nodes[0].name.simpleName
            }
            return buildString {
                nodes.forEachIndexed { index, node ->
                    if (index == 0) {
                        append(node.name.simpleName)
                    } else {
                        append(" <--- " + node.name.simpleName)
                    }
                }
            }
        }
    }


    class DAG {
        class Node(val name: Class<Any>) {
            val children = mutableSetOf<Node>()

        }

        private val pool = mutableMapOf<Class<Any>, Node>()
    }
}
