/*
 * Tracks one current State and moves it along directed links between states. Each link subscribes
 * a listener to a caller-given Publisher; when that publisher fires while the tracker sits on the
 * link's source state, the tracker moves to the target and publishes a State.StateChange through
 * its own dispatcher. The current state must be set by initialize or setCurrent before any linked
 * publisher fires, because the listener reads its id.
 */
package com.chinaums.pppay.statemachine;

import java.util.ArrayList;
import java.util.ListIterator;

public final class StateTracker {
	/**
	 * Publishes one StateChange for each transition that is taken.
	 */
	public Publisher dispatcher;
	private State current;
	/**
	 * Makes initialize take effect only once; setCurrent is not limited by it.
	 */
	private boolean initialized;
	private ArrayList<State> observers;
	private ArrayList<Link> links;

	public StateTracker() {
		this.dispatcher = new Publisher();
		this.current = null;
		this.initialized = false;
		this.observers = new ArrayList<State>();
		this.links = new ArrayList<Link>();
	}

	/**
	 * Matches links by state id, not by reference, with a linear scan over all links.
	 */
	private boolean hasLink(State oldnode, State newnode) {
		ListIterator<Link> iterator = this.links.listIterator();
		while (iterator.hasNext()) {
			Link link = iterator.next();
			if (link.from.getId() == oldnode.getId() && link.to.getId() == newnode.getId()) {
				return true;
			}
		}
		return false;
	}

	public final State getCurrent() {
		return current;
	}

	/**
	 * Only the first call sets the state; later calls are ignored.
	 */
	public final void initialize(State state) {
		if (!this.initialized) {
			this.current = state;
			this.initialized = true;
		}
	}

	public final void link(Publisher publisher, State old_node, State new_node) {
		// A second call for the same pair of ids adds no link and no listener, so each pair
		// subscribes only once through this method.
		if (!this.hasLink(old_node, new_node)) {
			this.links.add(new Link(old_node, new_node));
			ChangeListener listener = new ChangeListener() {
				@Override
				public final void onChange(Object obj) {
					// With links A→B and B→C, a fire on B→C's publisher while current is A does
					// nothing; while current is B it moves to C and publishes StateChange(B, C,
					// obj).
					if (StateTracker.this.current.getId() != new_node.getId() && StateTracker.this.current.getId() == old_node.getId() && StateTracker.this.hasLink(old_node, new_node)) {
						StateTracker.this.current = new_node;
						State.StateChange state_change = new State.StateChange(old_node.getId(), new_node.getId(), obj);
						StateTracker.this.dispatcher.publish(state_change);
					}
				}
			};
			publisher.subscribe(listener);
		}
	}

	public final void addObserver(State state) {
		// Uses equals through indexOf, so a state already added is not added again.
		if (observers.indexOf(state) < 0)
			observers.add(state);
	}

	/**
	 * Sets the state directly, with no link check and no StateChange published.
	 */
	public final void setCurrent(State s) {
		current = s;
	}

	private final class Link {
		public Link(State from, State to) {
			this.from = from;
			this.to = to;
		}

		public State from;
		public State to;
	}
}
